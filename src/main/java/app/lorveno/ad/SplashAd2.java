/*
 * AdSdkBase holds both native banner slots as this type, pausing, resuming and destroying them.
 */
package app.lorveno.ad;

/**
 * 开屏广告类
 */
public interface SplashAd2 {
    void show();
    boolean isReady();
    void resume();
    void pause();
    void destroy();
}
