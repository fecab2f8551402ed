package com.ht.adsdk.ya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ht.adsdk.core.config.AdSdkConfig;
import com.ht.adsdk.core.config.AppConfig;

import org.json.JSONObject;

import app.lorveno.ad.AdProvider;
import app.lorveno.ad.AdTicker;
import app.util.AdManager;

/**
 * The game's entry point: the game names a scene, and the config's scene json says which ad
 * scene id it runs.
 */
public class Ads {
    public static AdProvider provider;
    public static AdTicker ticker;
    public static String currScene;

    public static void init(AdProvider adProvider, AdTicker adTicker) {
        provider = adProvider;
        ticker = adTicker;
    }

    /**
     * Runs the scene on the main thread, since the timer calls this from its own thread.
     */
    public static void triggerScene(String scene) {
        currScene = scene;
        JSONObject scenes = AppConfig.adConfig != null ? AppConfig.adConfig.getSceneJson() : null;
        if (scenes != null && scenes.has(scene)) {
            int sceneId = scenes.optInt(scene);
            new Handler(Looper.getMainLooper()).post(() -> provider.isSupported(sceneId));
        }
        if (AdSdkConfig.debug) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("scene", scene);
            message.setData(bundle);
            message.what = 28;
            ticker.scheduleMessage(message, 0L);
        }
    }

    public static String getCurrScene() {
        return currScene;
    }

    public static void showComplexAd(int adType) {
        AdManager.getInstance().showInsertAd(adType);
    }
}
