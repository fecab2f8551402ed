package app.lorveno.listener;

/**
 * Callbacks of one full-screen ad slot; override the ones needed.
 */
public class AdRequestConfig {
    public void onReady() {
    }

    public void onFailed() {
    }

    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onLoadFailed() {
        onFailed();
    }
}
