/*
 * Hooks AdManager into the application lifecycle: attach once the base context is set, init with a
 * config in onCreate, and terminate in onTerminate.
 */
package com.ht.adsdk.boot;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.util.AdManager;

import app.lorveno.callback.AdConfig;

public class HTApplication extends Application {

    public static final String TAG = "HT_AD_" + HTApplication.class.getSimpleName();

    /**
     * Override in a subclass to hand AdManager.init a customised config; the default is a freshly
     * constructed AdConfig.
     */
    public AdConfig createConfig() {
        return new AdConfig();
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before AdManager runs, so that its classes can load on
        // runtimes without native multidex support.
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
