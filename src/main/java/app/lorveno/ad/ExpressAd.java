package app.lorveno.ad;

/**
 * Used for fullVideoAd and insertAd; AdSdkBase only destroys both.
 */
public interface ExpressAd {
    void load();
    void show();

    boolean isReady();

    void requestAd(boolean showWhenReady);

    void destroy();

    void tr();
}
