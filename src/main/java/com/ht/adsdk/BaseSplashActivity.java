package com.ht.adsdk;

import android.app.Activity;
import android.os.Bundle;

import com.heytap.msp.mobad.api.listener.IInitListener;

import ad.widgets.SplashAdManager;
import app.lorveno.util.PrivacyGuard;
import app.util.AdManager;
import service.PrivacyPolicy;

/**
 * The splash screen: asks for privacy consent when it was never given, then starts analytics
 * and the ad service and shows the splash ad. Without consent it closes at once.
 */
public class BaseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyGuard.isGranted()) {
            startSplash();
        } else {
            PrivacyPolicy.showPolicy(this, this::startSplash, false);
        }
    }

    public void startSplash() {
        if (!PrivacyGuard.isGranted()) {
            finish();
            return;
        }
        AdManager.getInstance().initAnalytics(this);
        AdManager.getInstance().initMobAd(this, new IInitListener() {
            @Override
            public void onSuccess() {
                SplashAdManager.show(BaseSplashActivity.this);
            }

            @Override
            public void onFailed(String reason) {
                finish();
            }
        });
    }
}
