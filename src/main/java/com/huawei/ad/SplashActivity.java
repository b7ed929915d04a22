/*
 * Shows a launch splash ad in landscape, then finishes with result code 11119 and an intent naming
 * AppActivity. onCreate loads the ad and arms a five-second timeout message. Dismissal, load
 * failure, the timeout, entering multi-window mode and returning from the background each lead to
 * jump or failJump, which cancel the timeout and finish. hasPaused stops jump from finishing twice
 * or while the activity is stopped.
 */
package com.huawei.ad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dartou.dtddz.huawei.R;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends AppCompatActivity {
    public static final String SPLASH_ADID = "z7bn88wxu5";
    private static final String TAG = "SplashActivity";
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Five seconds in milliseconds, the unit sendEmptyMessageDelayed takes.
     */
    private static final int AD_TIMEOUT = 5 * 1000;

    private SplashView splashView;
    /**
     * Any message triggers jump, but only while the window has focus; returning false lets
     * Handler's default handleMessage run as well, which does nothing.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    private int orientation = 0;

    private int defaultSlogan = R.drawable.coin;

    /**
     * True once jump has finished or the activity is stopped; onRestart clears it so jump can
     * finish.
     */
    private boolean hasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        newLoadAd();
    }

    private void newLoadAd() {
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener adListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onAdFailedToLoad: " + errorCode);
                //调用跳转
                failJump();
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "onAdDismissed: ");
                jump();
            }
        };


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        int orientation = getScreenOrientation();
        splashView = findViewById(R.id.splash_ad_view);
        splashView.setSloganResId(defaultSlogan);
        splashView.setAudioFocusType(1);
        setListener();
        splashView.load(SPLASH_ADID, orientation, adParam, adListener);
        // Removing first leaves a single pending timeout even if a load is started again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

    }

    private int getScreenOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    private void setListener(){
        SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                Log.i(TAG, "onAdShowed: ");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick: ");
            }
        };
        splashView.setAdDisplayListener(displayListener);
    }

    private void jump(){
        // The timeout, dismissal, multi-window and restart paths can all reach here; the guard
        // lets only the first one finish.
        if(!hasPaused){
            hasPaused = true;
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            setResult(11119,new Intent(this,AppActivity.class));
            finish();
        }
    }
    /**
     * Unlike jump, this ignores hasPaused, so a load failure finishes the screen even after
     * onStop.
     */
    private void failJump(){
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        setResult(11119,new Intent(this,AppActivity.class));
        finish();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only multi-window mode ends the splash here; other configuration changes just go to the
        // superclass.
        if (isMultiWin()) {
            Log.i(TAG, "当前是多窗口不显示开屏: ");
            jump();
        }
    }
    @Override
    protected void onStop() {
        // Cancelling the timeout and setting hasPaused keeps a timeout or dismissal from finishing
        // the activity while it is in the background.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        hasPaused = false;
        Log.i(TAG, "onRestart: ");
        // Returning to the screen moves straight on instead of resuming the splash ad.
        jump();
    }
    private boolean isMultiWin() {
        // isInMultiWindowMode exists from API level N, so the version check must come first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }
}
