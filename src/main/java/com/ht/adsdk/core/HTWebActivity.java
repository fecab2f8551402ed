/*
 * Shows a web page in a full-screen WebView, taking the URL from the intent that launched the
 * activity.
 */
package com.ht.adsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * 广告跳转的网页展示用的界面
 */
public class HTWebActivity extends Activity {

    public static final String TAG = "HT_AD_" + HTWebActivity.class.getSimpleName();
    public WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CoreResourceIds.Layout.com_ht_adsdk_activity_web);

        mWebView = findViewById(CoreResourceIds.Id.com_ht_adsdk_web_container);

        // The URL is read from an extra keyed by the string Intent.ACTION_VIEW, so whoever starts
        // this activity must put the URL under that same key.
        String url = getIntent().getStringExtra(Intent.ACTION_VIEW);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of opening an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }
}
