/*
 * Robolectric tests for the forced-update download, the in-app web page and the store link. Setup
 * serves a 200,000-byte file from a local HTTP server on a free port, starts the app, and mounts
 * external storage. The update test follows the permission request, download, cleanup of
 * files/update and installer Intent through the DotFunction scripts the game receives.
 */
package com.huawei.uitl;

import static org.cocos2dx.javascript.TestApp.js;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateWebStoreTest {
    private final byte[] apk = new byte[200_000];
    private HttpServer server;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(apk, (byte) 0x5A);
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        activity = TestApp.start().get();
        shadowOf(activity).clearNextStartedActivities();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 MB free on external storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 256, 256, 256);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void awaitDot(String dot) throws InterruptedException {
        // Polls every 25 ms for up to 200 rounds, idling the main looper so posted download
        // callbacks run, until the dot is recorded.
        for (int i = 0; i < 200 && !js().contains(dot); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(js().contains(dot));
    }

    /**
     * Builds expected forceUpdateDot scripts in the given order.
     */
    private static List<String> dots(int... nums) {
        String[] dots = new String[nums.length];
        for (int i = 0; i < nums.length; i++) {
            dots[i] = "DotFunction.forceUpdateDot(" + nums[i] + ")";
        }
        return Arrays.asList(dots);
    }

    @Test
    public void forcedUpdateAsksPermissionChecksStorageDownloadsAndInstalls() throws Exception {
        // A files/update tree is planted so the test can check that a successful download removes
        // it.
        File updateDir = new File(activity.getFilesDir(), "update/patch");
        assertTrue(updateDir.mkdirs());
        Files.write(new File(updateDir, "main.js").toPath(), apk);

        // Without write permission, startDownload sends only dot 4 and requests permission; a
        // denial sends nothing more.
        AppActivity.startDownload(url("/game.apk"), String.valueOf(apk.length));
        assertEquals(dots(4), js());
        assertEquals(AppActivity.REQUEST_CODE_ASK_PERMISSIONS_INIT_APK, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(AppActivity.REQUEST_CODE_ASK_PERMISSIONS_INIT_APK,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(dots(4), js());

        // Once the permission is really granted, the same callback starts the download.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(AppActivity.REQUEST_CODE_ASK_PERMISSIONS_INIT_APK,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitDot("DotFunction.forceUpdateDot(10)");
        List<String> sent = js();
        // The third script reports the network type with an argument the test does not fix, so it
        // is checked by prefix; retainAll then keeps only the listed dots in their sent order.
        assertTrue(sent.get(2).startsWith("DotFunction.forceUpdateStartNetTypeDot("));
        sent.retainAll(dots(4, 5, 13, 14, 15, 16, 7, 9, 10, 6, 8));
        // A successful run sends neither 6 nor 8, which come only from the failure paths below.
        assertEquals(dots(4, 5, 13, 14, 15, 16, 7, 9, 10), sent);
        File downloaded = new File(AppActivity.SDCARD_ROOT + "dartouAPK.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertFalse(new File(activity.getFilesDir(), "update").exists());

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus .fileprovider, as built in DartouUtil.installAPK.
        assertEquals("com.dartou.dtddz.huawei.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/dartouAPK.apk"));

        ShadowLog.clear();
        // 5,000,000 bytes exceed the 1 MB registered free, so only dot 6 and the storage toast
        // follow.
        AppActivity.startDownload(url("/game.apk"), "5000000");
        assertEquals(dots(6), js());
        assertEquals("存储空间不足，请清理后重试！", ShadowToast.getTextOfLatestToast());
        // A 404 still ends with dot 10, adds dot 8, and shows the HTTP error in a toast.
        AppActivity.startDownload(url("/missing.apk"), "1000");
        awaitDot("DotFunction.forceUpdateDot(10)");
        assertTrue(js().contains("DotFunction.forceUpdateDot(8)"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载发生错误: Server returned HTTP 404"));
    }

    @Test
    public void webViewLoadsTheUrlWithJavaScript() {
        // Building DartouWebView from the started Intent shows that the URL reaches the WebView
        // with JavaScript on.
        AppActivity.showWebView("http://127.0.0.1/notice.html");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DartouWebView page = Robolectric.buildActivity(DartouWebView.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/notice.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void storePageOpensOnlyWithTheStoreInstalled() {
        // Without the store package, goToStroe starts nothing; once it is installed, a market
        // details Intent for this app is aimed at that package.
        AppActivity.goToStroe();
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.huawei.appmarket";
        shadowOf(activity.getPackageManager()).installPackage(store);
        AppActivity.goToStroe();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.dartou.dtddz.huawei", market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());
    }
}
