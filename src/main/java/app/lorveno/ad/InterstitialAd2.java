/*
 * AdSdkBase holds nativeBannerFallback and fullscreenAd as this type and forwards pause, resume
 * and destroy to both.
 */
package app.lorveno.ad;

/**
 * 插屏广告
 */
public interface InterstitialAd2 {
    void load();

    void show();

    void dismiss();

    boolean isShowing();

    boolean isLoaded();

    void setDelay(long delay);

    void pause();

    void resume();

    void destroy();
}
