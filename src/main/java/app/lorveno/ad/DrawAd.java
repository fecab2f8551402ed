/*
 * Slot offering only show and destroy; AdSdkBase.destroyAds releases it with the others.
 */
package app.lorveno.ad;

/**
 * 沉浸式ai广告
 */
public interface DrawAd {
    void show();

    void destroy();
}
