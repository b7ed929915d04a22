/*
 * Activity that shows AppActivity.webViewUrl in a full-screen WebView with JavaScript enabled, so
 * that static field must be set before the activity starts.
 */
package com.huawei.uitl;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cocos2dx.javascript.AppActivity;

/**
 * 显示AppActivity.webViewUrl的网页
 */
public class DartouWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AppActivity.webViewUrl);
    }
}
