/*
 * Reward video slot: load and play, or call requestAd with showWhenReady; events go to the
 * AdEventListener set here.
 */
package app.lorveno.ad;

import app.lorveno.listener.AdEventListener;

public interface RewardAd {
    void load();
    void play();

    boolean isReady();

    void setAutoPlay(boolean autoPlay);

    boolean isVisible();

    boolean isPlaying();

    void requestAd(boolean showWhenReady);

    void destroy();
    void tr();

    void setListener(AdEventListener listener);
}
