#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar/main and target/aar/test (Maven puts no AAR on
# a class path): their classes go into target/classes or target/test-classes, and their res are
# compiled with the app's by Debian's aapt, which writes R (the app's and each library's that reads
# its own) and the resource apk that Robolectric loads.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 can't read three things in these AARs: rewrite them in the unpacked copies.
      find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
