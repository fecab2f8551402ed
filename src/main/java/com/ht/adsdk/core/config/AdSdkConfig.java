/*
 * Keeps SDK-wide static settings and reads the config asset into them. initSdk starts
 * PrivacyGuard, init records the debug switch, and loadConfig copies the file's top-level keys
 * into AdConfig, AppConfig and this class. AppConfig.adConfig is assigned last, so it stays null
 * if reading or parsing fails. A missing or broken file leaves every field at its default and is
 * only logged.
 */
package com.ht.adsdk.core.config;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.lorveno.util.AdLogger;
import app.lorveno.util.PrivacyGuard;

/**
 * Loads the SDK's config file (assets/ht_ad_config.json) into AdConfig and AppConfig.
 */
public class AdSdkConfig {
    public static final String CONFIG_FILE = "ht_ad_config.json";

    public static final LifecycleConfig lifecycleConfig = new LifecycleConfig();
    public static String umengAppKey = "";
    public static String channel = "";
    public static boolean debug;

    /**
     * Names the game's ad host activity; empty means any activity that is not the SDK's own.
     */
    public static class LifecycleConfig {
        public String hostActivity = "";
    }

    public static void initSdk(Application application) {
        PrivacyGuard.init(application);
    }

    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
    }

    public static void loadConfig(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // available() is taken as the whole asset length; the loop keeps reading because a
            // single read may return fewer bytes than asked.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            AdConfig.INSTANCE.json = json;
            // Stored as a Double in the Number field; a missing or non-numeric key gives 0.
            AdConfig.baseOffset = json.optDouble("baseOffset", 0);
            AdConfig.menuPosition = json.optString("menuPosition");
            AdConfig.menuSide = json.optString("menuSide");
            AppConfig.reviewMode = json.optBoolean("review");
            AppConfig.loginEnabled = json.optBoolean("loginEnabled");
            umengAppKey = json.optString("umengAppKey");
            channel = json.optString("channel");
            lifecycleConfig.hostActivity = json.optString("hostActivity");
            AppConfig.adConfig = AdConfig.INSTANCE;
        } catch (Exception e) {
            AdLogger.log("config not loaded: " + e);
        }
    }
}
