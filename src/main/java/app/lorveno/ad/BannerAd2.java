/*
 * Banner slot with load, show, a readiness check and destroy; AdSdkBase only destroys it.
 */
package app.lorveno.ad;

/**
 * Banner 广告类
 */
public interface BannerAd2 {
    void load();

    void show();

    boolean isReady();

    void destroy();
}
