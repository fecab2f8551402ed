/*
 * Wires AdManager into the app lifecycle the same way HTApplication does, but on a
 * MultiDexApplication base: attach after the base context is set, init with the result of
 * createConfig in onCreate, and terminate in onTerminate.
 */
package com.ht.adsdk.boot;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.util.AdManager;

import app.lorveno.callback.AdConfig;

/**
 * 基于 MultiDexApplication 的广告 SDK 代理 Application
 */
public class HTMultiDexApplication extends MultiDexApplication {

    public static final String TAG = "HT_AD_" + HTMultiDexApplication.class.getSimpleName();

    /**
     * Subclasses override this to supply the AdConfig that onCreate hands to AdManager.init.
     */
    public AdConfig createConfig() {
        return new AdConfig();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

        AdManager.getInstance().attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AdManager.getInstance().init(this, createConfig());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        AdManager.getInstance().terminate();
    }
}
