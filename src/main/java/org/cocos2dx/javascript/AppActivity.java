/*
 * Hosts the Cocos2d-x game and connects it to native services: HMS game sign-in, buoy, update
 * check, ads and in-app purchase, Umeng analytics, gallery image picking, clipboard and a forced
 * APK download. The public static methods reach the activity through the static instance set in
 * onCreate, and results go back to the script side through evalString on the GL thread as SdkUtil
 * or DotFunction calls. Startup runs in two stages: onCreate starts the update check and HMS init,
 * then inGameInit runs the permission check, initializes ads and Umeng and reports network state
 * through SdkUtil.splashState. Lifecycle callbacks are forwarded to SDKWrapper and also toggle the
 * buoy and game begin/end reporting.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.GlideEngine;
import com.huawei.ad.BannerActivity;
import com.huawei.ad.RewardVideo;
import com.huawei.ad.SplashActivity;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.game.HuaweiManager;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.iap.common.Constants;
import com.huawei.iap.common.IAPManager;
import com.huawei.uitl.DartouUtil;
import com.huawei.uitl.DartouWebView;
import com.huawei.uitl.ForceUpdateUtil;
import com.huawei.uitl.ImageUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.immersive.ImmersiveManager;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.umeng.UmengManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    public static final String TAG = "AppActivity";
    public static final int REQUEST_CODE_ASK_PERMISSIONS_INIT = 1000;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_INIT_APK = 1001;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Set in onCreate; every static entry point that touches the activity, dialogs or GL thread
     * goes through this reference, so they depend on onCreate having run as task root.
     */
    public static AppActivity instance = null;

    public static String hotVersion = "8.7.10";
    public static String webViewUrl = "";
    /**
     * Millisecond clock reduced modulo 1000000, so the value is always in 0..999999; a clock
     * reading ending in ...123456 gives 123456.
     */
    public static long mUserId = System.currentTimeMillis() % 1000000;
    private static ProgressDialog mProgressDialog;
    /**
     * Download progress milestones, all set to true by startDownload;
     * DownloadTask.onProgressUpdate clears each one when it fires its dot so each milestone is
     * reported at most once per download.
     */
    private static boolean isPro_30 = false, isPro_60 = false, isPro_90 = false, isPro_100 = false;
    public static String apkUrl = "";
    public static String apkSize = "";

    /**
     * Created when the class loads and used by DownloadTask.onPreExecute to post the progress
     * dialog's show call.
     */
    private static Handler handler = new Handler();

    /**
     * Initial value from shared external storage; setSdCardRoot replaces it during onCreate
     * depending on the API level.
     */
    public static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    private void setSdCardRoot() {
        // From Android 11 (API R) on, the app-specific external files directory is used instead of
        // the shared storage root; both branches end with "/" so file names can be appended
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SDCARD_ROOT = instance.getExternalFilesDir(null).getAbsolutePath() + "/";
        } else {
            SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
    }

    /**
     * Filled in by getIdentifierThread; until that thread finishes, or if it fails, getOaid
     * returns the empty string.
     */
    private static String oaid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-root instance of this activity skips all setup; onDestroy checks the same
        // condition, so teardown only happens for the instance that did the setup.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(instance);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getIdentifierThread.start();
        SDKWrapper.getInstance().init(this);
        // Assigned before the dialog, setSdCardRoot and checkUpdate below, all of which read
        // instance.
        AppActivity.instance = this;
        mProgressDialog = new ProgressDialog(instance);
        mProgressDialog.setMessage("更新下载中...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        setSdCardRoot();
        // HMS init runs last; its success listener then shows the buoy and starts sign-in.
        instance.checkUpdate();

        BannerActivity.getInstance().init(this);
        ImageUtil.instance = new ImageUtil();
        initHuaWei();
    }

    /**
     * Opens a single-selection, portrait image gallery. On a result the quality and sample size
     * are stored in ImageUtil's static fields before analyticalSelectResults converts the image,
     * so the conversion uses the values of this call.
     */
    public static void UpLoadImage(int quality, int sampleSize) {
        PictureSelector.create(AppActivity.instance)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ImageUtil.img_sampleSize = sampleSize;
                        ImageUtil.img_quality = quality;
                        setTranslucentStatusBar();
                        analyticalSelectResults(result);
                    }

                    @Override
                    public void onCancel() {
                        setTranslucentStatusBar();
                        Log.i(TAG, "PictureSelector Cancel");
                    }
                });
    }

    /**
     * For each picked item, a missing width or height is filled from the file, then the real path
     * is turned into a string by ImageUtil.bitmapToString. Only the last item's string is kept,
     * which with single selection is the one picked; an empty list sends an empty string.
     * Orientation is set back to landscape before the data goes to the script side.
     */
    private static void analyticalSelectResults(ArrayList<LocalMedia> result) {
        String imgStr = "";
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(instance, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(instance, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            imgStr = ImageUtil.instance.bitmapToString(media.getRealPath());
        }
        instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getDataFromImage(imgStr);
    }

    private static void getDataFromImage(final String imageData) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The data is placed inside single quotes in a SdkUtil.imageUpLoadCall script
                // call; the call runs on the GL thread, where the script engine lives.
                Cocos2dxJavascriptJavaBridge.evalString(
                        String.format("SdkUtil.imageUpLoadCall('%s');", imageData));
            }
        });
    }

    private static void setTranslucentStatusBar() {
        boolean isDarkFont = true;
        //强制LIGHT模式
        ImmersiveManager.translucentStatusBar(instance, isDarkFont);
    }

    /**
     * Reads the advertising identifier off the main thread, started from onCreate; an IOException
     * is only logged and leaves oaid empty.
     */
    private Thread getIdentifierThread =
            new Thread() {
                public void run() {
                    Log.i(TAG, "oaid======");
                    AdvertisingIdClient.Info adInfo = null;
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        if (adInfo != null) {
                            String id = adInfo.getId();
                            boolean isLat = adInfo.isLimitAdTrackingEnabled();
                            Log.i(TAG, "getAdvertisingIdInfo" + " id=" + id + ", isLimitAdTrackingEnabled="
                                    + isLat);
                            oaid = id;
                        }
                    } catch (IOException e) {
                        Log.i(TAG, "getAdvertisingIdInfo Exception: " + e.toString());
                    }
                }
            };



    /**
     * Above API 22 runtime permissions apply, so the call goes through requestPermissions, which
     * on success initializes ads and Umeng before reporting network state. On older versions the
     * network state is reported straight away: splashState(false) when getNetworkType returned
     * "FAIL", otherwise true.
     */
    public static void inGameInit() {
        Log.i(TAG, "inGameInit: ");
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
            instance.requestPermissions();
        }   else {
            instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String networkState = instance.getNetworkType();
                    Log.i(TAG, "网络状态: "+networkState);
                    if (networkState == "FAIL") {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashState(false)");
                    }  else {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashState(true)");
                    }
                }
            });
        }
    }

    //华为游戏相关接口调用
    private boolean hasInit = false;
    /**
     * Called only from sdkInitFormPermission, after the permission check, and marks reward video
     * as allowed to run.
     */
    public void sdkInit(){
        HwAds.init(this);
        RewardVideo.isHavePremission = true;
    }
    public void initHuaWei(){
        Log.i(TAG, "initHuaWei: ");
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);
        ResourceLoaderUtil.setmContext(this);

        // The anti-addiction callback ends the whole process with System.exit(0). Init success
        // sets hasInit, then shows the buoy and starts the sign-in flow whose result arrives in
        // onActivityResult under SIGN_IN_INTENT.
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "init success");
                hasInit=true;
                showFloatWindowNewWay();
                signInNewWay();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException status codes are handled: 7401 and 7002 are logged, 907135003
                // calls initHuaWei again, and any other failure is ignored.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errorCode = apiException.getStatusCode();
                    if (errorCode == 7401) {
                        Log.i(TAG, "has reject the protocol");
                    } else if (errorCode == 7002) {
                        Log.i(TAG, "Network error");
                    } else if (errorCode == 907135003) {
                        Log.i(TAG, "init statusCode=" + errorCode);
                        initHuaWei();
                    }
                }
            }
        });
    }

    public static void appQueryPurchases() {
        // Passes null as the argument to IAPManager.queryPurchases; onActivityResult makes the
        // same call for failed or already owned purchases.
        IAPManager.queryPurchases(null);
    }


    public static String hotPath() {
        return hotVersion;
    }

    /**
     * Starts SplashActivity for result code 99991 after 500 ms; the task cancels its own timer
     * after the single run so the timer thread ends. A result of 11119 for that request is turned
     * into SdkUtil.splashClose in onActivityResult.
     */
    public static void startact() {
        Log.i(TAG, "skip to splashActivity");
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(instance, SplashActivity.class);
                AppActivity.instance.startActivityForResult(intent,99991);
                timer.cancel();
            }
        }, 500);
    }

    public static void showWebView(String url) {
        Log.i(TAG, "showWebView ");
        // The URL is kept in the static webViewUrl; no extra is put on the intent that starts
        // DartouWebView.
        webViewUrl = url;
        Intent intent = new Intent(AppActivity.instance, DartouWebView.class);
        AppActivity.instance.startActivity(intent);
    }
    /*
     * @Description: 复制到粘贴板
     */
    public static int copyToClipboard(final String text) {
        // The return value 1 only means the copy was posted to the UI thread; the clipboard write
        // itself runs later, so an error inside it is not reported through the -1 path.
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Copied Text",text);
                    cm.setPrimaryClip(clipData);
                }
            };
            AppActivity.instance.runOnUiThread(runnable);
            return 1;
        } catch (Exception e) {
            Log.d("cocos2dx","copyToClipboard error"+e);
            e.printStackTrace();
            return -1;
        }
    }

    /*
     *  获得当前网络状态
     * */
    public String getNetworkType() {
        // Returns the active network's type name, for example "WIFI" or "MOBILE", or the sentinel
        // "FAIL" when there is no active or available network; callers compare against "FAIL".
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i("通了没！", "当前网络名称：" + name);
            return name;
        } else {
            Log.i("通了没！", "没有可用网络");
            return "FAIL";
        }
    }
    public void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        // The result arrives in UpdateCallBack, which shows the update dialog only when the
        // returned intent carries ApkUpgradeInfo.
        client.checkAppUpdate(this, new UpdateCallBack(this));
    }

    /**
     * Static nested callback holding the activity passed in, so it can open the update dialog on
     * that activity; every path other than a valid ApkUpgradeInfo only logs.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private AppActivity apiActivity;

        private UpdateCallBack(AppActivity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent == null) {
                return;
            }
            // The update info is read under the "updatesdk_update_info" extra; a null intent or
            // any other extra type counts as a failed check.
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                Log.i(TAG, "check update success");
                AppUpdateClient client = JosApps.getAppUpdateClient(apiActivity);
                client.showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
            } else {
                Log.i(TAG, "check update failed");
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            Log.i(TAG, "check update failed");
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.i(TAG, "check update failed");
        }

        @Override
        public void onMarketStoreError(int i) {
            Log.i(TAG, "check update failed");
        }
    }


    /**
     * Request code for the HMS sign-in intent; onActivityResult passes its data to
     * HuaweiManager.handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;

    public void signInNewWay() {
        HuaweiIdAuthParams params = getHuaweiIdParams();
        Intent intent = HuaweiIdAuthManager.getService(this, params).getSignInIntent();
        this.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    /**
     * 显示华为游戏浮标
     */
    private void showFloatWindowNewWay() {
        // hasInit is set only by the HMS init success listener, so an onResume before init
        // completes does not show the buoy; the success listener shows it itself once init is
        // done.
        if (this.hasInit) {
            Log.i(TAG, "showFloatWindowNewWay: ");
            Games.getBuoyClient(this).showFloatWindow();
        }
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(this).hideFloatWindow();
    }


    /**
     * Logs the current state of four permissions, then requests whatever was added to
     * reqPermissions. As built, the list stays empty, so the method returns true and makes no
     * request; a non-empty list would be requested under REQUEST_PERMISSIONS_CODE and answered in
     * onRequestPermissionsResult.
     */
    private boolean hasNecessaryPMSGranted() {
        Log.i(TAG, "PackageManager.PERMISSION_GRANTED: "+PackageManager.PERMISSION_GRANTED);
        Log.i(TAG, "READ_PHONE_STATE: "+ ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
        Log.i(TAG, "WRITE_EXTERNAL_STORAGE: "+ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Log.i(TAG, "ACCESS_COARSE_LOCATION: "+ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION));
        Log.i(TAG, "ACCESS_FINE_LOCATION: "+ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION));
        List<String> reqPermissions = new ArrayList<String>();

        if (reqPermissions.size() == 0) {
            return true;
        } else {
            String[] temp = new String[reqPermissions.size()];
            reqPermissions.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
            return false;
        }
    }

    private void requestPermissions() {
        Log.i(TAG, "请求权限: ");
        boolean permissionIsReady = this.hasNecessaryPMSGranted();
        if (permissionIsReady) {
            sdkInitFormPermission();
        }
    }

    /**
     * Runs after the permission check passes: Umeng and ads are initialized first, then the
     * GL-thread task tells the script side whether a network is available through splashState.
     */
    private void sdkInitFormPermission() {
        Log.i(TAG, "已经拥有sdk必须运行的权限 ");
        UmengManager.getIns().umFuncInit(AppActivity.instance);
        sdkInit();
        //权限获取后立即执行初始化。
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String networkState = AppActivity.instance.getNetworkType();
                Log.d(TAG,"网络状态: "+networkState);
                if (networkState == "FAIL") {
                    Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashState(false)");
                }else {
                    Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashState(true)");
                }
                Log.d(TAG,"RunToCallJs splashState");
            }
        });

    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Chooses an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }


    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // The buoy is shown on every resume and hidden on every pause, so it only appears while
        // the game is in the foreground.
        showFloatWindowNewWay();

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        hideFloatWindowNewWay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
        Log.i(TAG, "onDestroy: ");
        UmengManager.getIns().onKill(this);
        Log.d("监听切前后台，切前台=====>", "onDestroy() returned: ");
    }

    /**
     * Permission results for the SDK check and for the APK download request arrive here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // When granted, inGameInit is called again, which goes through requestPermissions
                // to sdkInitFormPermission. When refused, the app's settings page is opened and
                // this activity finishes.
                if (hasNecessaryPMSGranted()) {
                    inGameInit();
                } else {
                    Toast.makeText(
                            this,
                            "应用缺少SDK运行必须的READ_PHONE_STATE权限！请点击\"应用权限\"，打开所需要的权限。",
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                    finish();
                }
                break;
                case REQUEST_CODE_ASK_PERMISSIONS_INIT_APK:
                    // Retries the download only if the first permission was granted and
                    // startDownload already saved a non-empty URL and size.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && !apkUrl.equals("") && !apkSize.equals("")){
                        startDownload(apkUrl,apkSize);
                    }
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKWrapper sees every result first, whatever the request code.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_IN_INTENT) {
            HuaweiManager.handleSignInResult(data);
        }else if(requestCode == Constants.REQ_CODE_BUY){
            //IAP 接收支付回调
            // Obtain the payment result from the data.
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }
            // A null data intent returns before parsing. Success delivers the product with its
            // purchase data and signature; a failed or already owned order re-queries existing
            // purchases; a cancel only shows a toast; other codes are ignored.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
                    IAPManager.deliverProduct(true,purchaseResultInfo.getInAppPurchaseData(),purchaseResultInfo.getInAppDataSignature());

                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    // The user has purchased the product without consuming it.
                    IAPManager.queryPurchases(null);
                    break;
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // The user cancels the payment.
                    Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return;

        }else if (requestCode == Constants.REQ_CODE_LOGIN) {
            // A success code is silent, an unsupported account area gets its own toast, and every
            // other code is reported as the user cancelling login.
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            Log.i(TAG, "onActivityResult, returnCode: " + returnCode);
            switch (returnCode){
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    break;
                case OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED:
                    Toast.makeText(this, "您所在的国家（地区）不可用.", Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(this, "用户取消登录.", Toast.LENGTH_LONG).show();
                    break;
            }
            return;
        }else {
            // The splash request code 99991 ends up in this branch and is logged as unknown before
            // the check below handles it; the purchase and login branches return early and never
            // reach that check.
            Log.i(TAG, "unknown requestCode in onActivityResult");
        }
        if (requestCode == 99991) {
            // Only result code 11119 closes the splash on the script side; any other result from
            // SplashActivity does nothing.
            if( resultCode == 11119){
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.splashClose()");
                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        Log.d("监听切前后台，切前台=====>", "onRestart() returned: ");
        // Tells the script side the game view is visible again; any exception from the script call
        // is swallowed so the lifecycle callback cannot fail.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.onGameViewShow()");
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        // Game end is reported on every stop and game begin on every start, so the two always come
        // in pairs across background and foreground switches.
        HuaweiManager.gameEnd();
        Log.d("监听切前后台，切前台=====>", "onStop() returned: ");


        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.onGameViewHide()");
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
        Log.d("监听切前后台，切前台=====>", "onBackPressed() returned: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Here SDKWrapper is called before super, as in onBackPressed, onConfigurationChanged and
        // the instance-state callbacks, whereas onResume, onPause and the other lifecycle methods
        // call super first.
        SDKWrapper.getInstance().onStart();
        super.onStart();
        HuaweiManager.gameBegin();
    }

    private boolean isExit = false;

    /**
     * Clears isExit when the delayed message posted by onKeyDown arrives, closing the double-press
     * window.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press shows a toast and opens a 2000 ms window; a second press inside it
        // finishes the activity and exits the process, and after the window closes the next press
        // starts over. Back is always consumed here, so SDKWrapper.onBackPressed is not reached
        // through this path.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isExit == false) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
                System.exit(0);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void dotForFoceUpdate(final int num) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The number is passed to the script side unchanged as a numeric argument.
                Cocos2dxJavascriptJavaBridge.evalString("DotFunction.forceUpdateDot(" + num + ")");
            }
        });
    }
    public void dotNetTypeForStartForceUpdate() {
        // The network type is read on the calling thread and captured, so the GL-thread call sends
        // the value from the moment of this call, in double quotes, for example
        // DotFunction.forceUpdateStartNetTypeDot("WIFI").
        String netType = getNetworkType();
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("强更打点：",netType);
                Cocos2dxJavascriptJavaBridge.evalString("DotFunction.forceUpdateStartNetTypeDot(\"" + netType + "\")");
            }
        });
    }
    public static void netTypeInForceUpdateDot(final int num) {
        // Both the network type and num are sent as quoted strings; type "WIFI" and num 1 become
        // DotFunction.netTypeInForceUpdateDot("WIFI","1").
        String netType = AppActivity.instance.getNetworkType();
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("DotFunction.netTypeInForceUpdateDot(\"" + netType + "\",\""+num+"\")");
            }
        });
    }



    //去到商店下载更新
    public static void goToStroe() {
        // Acts only when DartouUtil.isAppAvailable reports the store package. It then opens this
        // app's market details page pinned to that package; otherwise nothing happens.
        if (DartouUtil.isAppAvailable(AppActivity.instance, "com.huawei.appmarket")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + AppActivity.instance.getApplication().getPackageName()));
            intent.setPackage("com.huawei.appmarket");
            AppActivity.instance.startActivity(intent);
        }
    }

    /**
     * Downloads one file to downPath + downFileName on a background thread while the shared
     * mProgressDialog shows progress. doInBackground returns null for success or cancellation and
     * an error message otherwise, and onPostExecute turns that into the user message before
     * starting installation.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private String downPath = "";
        private String downFileName = "";
        /**
         * Fallback total length in bytes, used for the percentage when the server reports no
         * content length.
         */
        private float fileSize = 0;

        public DownloadTask(Context context, String downPath, String downFileName, float fileSize) {
            this.context = context;
            this.downPath = downPath;
            this.downFileName = downFileName;
            this.fileSize = fileSize;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            // The dialog is shown by posting to the static handler rather than directly.
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 mProgressDialog.show();
                             }
            });
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
            // Each band fires only while its flag is still true. A jump from 25 straight to 65
            // skips the 30 milestone entirely, because 65 falls in the 60..89 band.
            if (progress[0] >= 30 && progress[0] < 60 && isPro_30) {
                dotForFoceUpdate(13);
                netTypeInForceUpdateDot(0);
                isPro_30 = false;
            } else if (progress[0] >= 60 && progress[0] < 90 && isPro_60) {
                dotForFoceUpdate(14);
                netTypeInForceUpdateDot(1);
                isPro_60 = false;
            } else if (progress[0] >= 90 && progress[0] < 100 && isPro_90) {
                dotForFoceUpdate(15);
                netTypeInForceUpdateDot(2);
                isPro_90 = false;
            } else if (progress[0] >= 100 && isPro_100) {
                dotForFoceUpdate(16);
                netTypeInForceUpdateDot(3);
                isPro_100 = false;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock from onPreExecute is released first, then result is turned into a
            // toast and dot, the files under filesDir/update are deleted, and the downloaded file
            // is passed to DartouUtil.installAPK.
            mWakeLock.release();
            mProgressDialog.dismiss();
            dotForFoceUpdate(7);
            if (result != null) {
                Toast.makeText(context, "下载发生错误: " + result,
                        Toast.LENGTH_LONG).show();
                dotForFoceUpdate(8);
            } else {
                Toast.makeText(context, "下载成功！", Toast.LENGTH_SHORT).show();
                dotForFoceUpdate(9);
            }
            //移除更新包
            File cacheDir = AppActivity.instance.getFilesDir();
            File updataDir = new File(cacheDir.getAbsolutePath() + "/update");
            DartouUtil.deleteFiles(updataDir);
            dotForFoceUpdate(10);
            //开始安装
            DartouUtil.installAPK(AppActivity.instance, downPath + downFileName);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 response returns a message before anything is written, so an error
                    // page is never saved as the file.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                Log.i(TAG, "ROOT:" + downPath + downFileName);
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                float fileLength = connection.getContentLength();
                // getContentLength gives -1 when the length is unknown; any value of zero or less
                // falls back to the fileSize given to the constructor.
                if (fileLength <= 0) {
                    fileLength = fileSize;
                }

                System.out.println("fileLength: " + fileLength);
                // download the file
                input = connection.getInputStream();
                // The target file is opened only after the response check, so a failed request
                // creates no file.
                output = new FileOutputStream(downPath + downFileName);
                byte data[] = new byte[4096];
                long total = 0;
                int count;

                // Copies in 4096-byte chunks until read returns -1. A cancellation returns null,
                // so onPostExecute treats it like a success; streams and the connection are closed
                // in finally on every path.
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // fileLength is a float, so the percentage is computed in floating point and
                    // then truncated: 1048576 bytes of 4194304 gives 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }
    }

    /**
     * URL and size are saved first so the permission callback can retry with them. Without write
     * permission the request is made under REQUEST_CODE_ASK_PERMISSIONS_INIT_APK and nothing else
     * happens now. Otherwise size must parse as a float, or Float.parseFloat throws
     * NumberFormatException.
     */
    public static void startDownload(String url, String size) {
        apkUrl = url;
        apkSize = size;
        if (ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dotForFoceUpdate(4);
            ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_INIT_APK);
        } else {
            float sizeLong = Float.parseFloat(size);
            boolean enoughStore = DartouUtil.isSDCardPresent() && DartouUtil.isExternalStorageEnough();

            if (enoughStore) {
                Log.i(TAG, "storePath:" + SDCARD_ROOT);
                dotForFoceUpdate(5);
                // All four milestone flags are rearmed before every download, so each new download
                // reports its progress dots again.
                isPro_30 = true;
                isPro_60 = true;
                isPro_90 = true;
                isPro_100 = true;
                instance.dotNetTypeForStartForceUpdate();
                final ForceUpdateUtil util = new ForceUpdateUtil();
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The download itself is handed to ForceUpdateUtil on the UI thread with
                        // the file name "dartouAPK.apk".
                        util.showDownloadProgressDialog(AppActivity.instance,url,"dartouAPK.apk");
                    }
                });

            } else {
                dotForFoceUpdate(6);
                Toast.makeText(instance, "存储空间不足，请清理后重试！", Toast.LENGTH_LONG).show();
            }
        }
    }
    //获取androidid
    public static String getAndroidId(){
        // A null ANDROID_ID is turned into the empty string, so callers never get null.
        String android_id= Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(android_id!=null){
            Log.d("ANDROID_ID = ",android_id);
            return android_id;
        }else {
            return "";
        }
    }

    public static String getOaid() {
        Log.d("oaid = ", oaid);
        return oaid;
    }

    //渠道id
    public static int getPFID(){
        // Returns a fixed value, 671, without reading any configuration.
        Log.d(TAG,"APP渠道id = 671");
        return 671;
    }
}
