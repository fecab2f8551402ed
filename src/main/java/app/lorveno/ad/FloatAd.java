/*
 * Floating slot with load, show, hide and destroy; AdSdkBase.destroyAds releases it.
 */
package app.lorveno.ad;

public interface FloatAd {
    void load();

    void show();

    void hide();

    void destroy();
}
