package com.ht.adsdk.core.config;

/**
 * App-wide switches from the config file. adConfig is null until AdSdkConfig.loadConfig has run.
 */
public class AppConfig {
    public static AdConfig adConfig;
    public static boolean reviewMode;
    public static boolean loginEnabled;

    /**
     * In review mode the SDK shows only the reviewer's set of ads.
     */
    public static boolean review() {
        return reviewMode;
    }
}
