/*
 * Holds one shared settings object whose json field AdSdkConfig.loadConfig replaces with the
 * parsed config file. Until then json is empty, and every getter returns its default. Getters read
 * json afresh on each call, so they reflect whatever object was last assigned. The static menu
 * fields are filled by the same load, and landscapeLayout is a separate flag flipped by
 * applyLandscapeLayout and applyPortraitLayout.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * The loaded ad settings: each getter reads one key of the config file (see AdSdkConfig). A
 * missing key reads as empty, 0 or false.
 */
public class AdConfig {
    /**
     * config and settings point at this same object, so a change made through any of the three
     * names is seen through all of them.
     */
    public static final AdConfig INSTANCE = new AdConfig();
    public static final AdConfig config = INSTANCE;
    public static final AdConfig settings = INSTANCE;

    // Floating menu placement: offset in dp, position and side as AdLayoutConfig enum names.
    public static Number baseOffset = 0;
    /**
     * Null until AdSdkConfig.loadConfig runs; after that a missing key leaves an empty string
     * here, as with menuSide.
     */
    public static String menuPosition;
    public static String menuSide;

    /**
     * Replaced as a whole rather than merged, so keys from an earlier load do not survive a later
     * one.
     */
    public JSONObject json = new JSONObject();
    /**
     * The getters here never consult this flag, so landscape and portrait keys stay readable
     * whichever layout is set.
     */
    public boolean landscapeLayout;

    public String getBannerId() {
        return json.optString("bannerId");
    }

    public boolean isBannerEnabled() {
        return json.optBoolean("bannerEnabled");
    }

    public String getBannerHorizontal() {
        return json.optString("bannerHorizontal");
    }

    public String getBannerVertical() {
        return json.optString("bannerVertical");
    }

    /**
     * optInt boxes to Integer, so this is never null: a missing or non-numeric key gives 0, and a
     * numeric string such as "12" gives 12.
     */
    public Integer getBannerOffset() {
        return json.optInt("bannerOffset");
    }

    public int getBannerViewIndex() {
        return json.optInt("bannerViewIndex");
    }

    public int getBannerIntervalSeconds() {
        return json.optInt("bannerIntervalSeconds");
    }

    public int getNativeBanner1IntervalSeconds() {
        return json.optInt("nativeBanner1IntervalSeconds");
    }

    public int getNativeBanner2IntervalSeconds() {
        return json.optInt("nativeBanner2IntervalSeconds");
    }

    public int getInsertAdType() {
        return json.optInt("insertAdType");
    }

    public boolean isNativeBannerEnabled() {
        return json.optBoolean("nativeBannerEnabled");
    }

    public String getNativeBanner1Placement() {
        return json.optString("nativeBanner1Placement");
    }

    public String getNativeBanner2Placement() {
        return json.optString("nativeBanner2Placement");
    }

    public String getFallbackPlacement() {
        return json.optString("fallbackPlacement");
    }

    public String getHorizontalAlign() {
        return json.optString("horizontalAlign");
    }

    public Integer getHorizontalMargin() {
        return json.optInt("horizontalMargin");
    }

    public String getVerticalAlign() {
        return json.optString("verticalAlign");
    }

    /**
     * Boxed but never null; a missing key gives false, and the strings "true" or "false" are
     * accepted as well as JSON booleans.
     */
    public Boolean isFullWidth() {
        return json.optBoolean("fullWidth");
    }

    /**
     * A missing or non-numeric key gives NaN, not 0, and a size computed from it stays NaN (NaN *
     * 1080 is NaN); the other Double getters except getFullVideoDelay behave the same.
     */
    public Double getWidth() {
        return json.optDouble("width");
    }

    public Double getAspectRatio() {
        return json.optDouble("aspectRatio");
    }

    public String getSecondaryHorizontalAlign() {
        return json.optString("secondaryHorizontalAlign");
    }

    public Integer getSecondaryHorizontalMargin() {
        return json.optInt("secondaryHorizontalMargin");
    }

    public String getSecondaryVerticalAlign() {
        return json.optString("secondaryVerticalAlign");
    }

    public Boolean isSecondaryFullWidth() {
        return json.optBoolean("secondaryFullWidth");
    }

    public Double getSecondaryWidth() {
        return json.optDouble("secondaryWidth");
    }

    public Double getSecondaryAspectRatio() {
        return json.optDouble("secondaryAspectRatio");
    }

    public String getSplashPlacementId() {
        return json.optString("splashPlacementId");
    }

    public String getLandscapePosition() {
        return json.optString("landscapePosition");
    }

    public Integer getLandscapeMargin() {
        return json.optInt("landscapeMargin");
    }

    public boolean isLandscapeFullWidth() {
        return json.optBoolean("landscapeFullWidth");
    }

    public Double getLandscapeWidthRatio() {
        return json.optDouble("landscapeWidthRatio");
    }

    public Double getLandscapeHeightRatio() {
        return json.optDouble("landscapeHeightRatio");
    }

    public String getPortraitPosition() {
        return json.optString("portraitPosition");
    }

    public Integer getPortraitMargin() {
        return json.optInt("portraitMargin");
    }

    public boolean isPortraitFullWidth() {
        return json.optBoolean("portraitFullWidth");
    }

    public Double getPortraitWidthRatio() {
        return json.optDouble("portraitWidthRatio");
    }

    public Double getPortraitHeightRatio() {
        return json.optDouble("portraitHeightRatio");
    }

    public int getRandomThreshold() {
        return json.optInt("randomThreshold");
    }

    public int getRandomShowThreshold() {
        return json.optInt("randomShowThreshold");
    }

    public int getRandomSecondaryThreshold() {
        return json.optInt("randomSecondaryThreshold");
    }

    public String getRewardPlacement() {
        return json.optString("rewardPlacement");
    }

    public String getFullVideoPlacement() {
        return json.optString("fullVideoPlacement");
    }

    public String getInsertPlacement() {
        return json.optString("insertPlacement");
    }

    public String getNativeAdPlacement() {
        return json.optString("nativeAdPlacement");
    }

    public int getRewardTimingCount() {
        return json.optInt("rewardTimingCount");
    }

    public int getRewardTimingPlacement() {
        return json.optInt("rewardTimingPlacement");
    }

    public int getDefaultRewardPlacement() {
        return json.optInt("defaultRewardPlacement");
    }

    /**
     * HTMonitor.isRewardTimingEligible multiplies this by 1000L; a missing key or 0 makes the
     * interval 0, so only the adPlaying test can hold a timed reward back.
     */
    public int getRewardTimingIntervalSeconds() {
        return json.optInt("rewardTimingIntervalSeconds");
    }

    public int getBannerCloseLimit() {
        return json.optInt("bannerCloseLimit");
    }

    public int getRewardInsertSwitch() {
        return json.optInt("rewardInsertSwitch");
    }

    public int getRewardDelaySeconds() {
        return json.optInt("rewardDelaySeconds");
    }

    public String getMobAdAppId() {
        return json.optString("mobAdAppId");
    }

    public String getOppoAppId() {
        return json.optString("oppoAppId");
    }

    /**
     * Unlike the other Double getters, this returns null when the key is absent, so callers can
     * tell an unset delay from a value; a present but non-numeric value still gives NaN.
     */
    public Double getFullVideoDelay() {
        return json.has("fullVideoDelay") ? json.optDouble("fullVideoDelay") : null;
    }

    /**
     * Null when the key is missing or is not an object; Ads.triggerScene checks for null and maps
     * a scene name to an int scene id with optInt.
     */
    public JSONObject getSceneJson() {
        return json.optJSONObject("sceneJson");
    }

    public void applyLandscapeLayout() {
        landscapeLayout = true;
    }

    public void applyPortraitLayout() {
        landscapeLayout = false;
    }
}
