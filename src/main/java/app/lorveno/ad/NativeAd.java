package app.lorveno.ad;

/**
 * AdSdkBase pauses, resumes and destroys this along with the native banner and fallback slots.
 */
public interface NativeAd {
    void load();

    void show();

    boolean isShowing();

    void pause();

    void resume();

    void requestAd(boolean showWhenReady);

    int getDuration();

    boolean isLoaded();

    void destroy();
    void tr();
}
