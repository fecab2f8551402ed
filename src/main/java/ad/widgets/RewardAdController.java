/*
 * Loads and plays rewarded videos through RewardVideoAd, tracking progress in loading, adReady,
 * playWhenReady and playing. requestAd starts a load; on success adListener marks the ad ready,
 * tells the listener and plays at once if a play was requested. play uses up the ready ad,
 * onVideoPlayStart marks it playing and raises the HTMonitor counters, and onVideoPlayClose hands
 * off to releaseAd, which destroys the ad and restores the counters.
 */
package ad.widgets;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.ht.adsdk.core.config.HTMonitor;

import app.ecpm.AdEcpmInfo;
import app.lorveno.ad.RewardAd;
import app.lorveno.listener.AdEventListener;
import app.lorveno.slot.AdSlot;
import app.lorveno.track.AdEventTracker;
import app.lorveno.util.AdLogger;
import app.message.ToastHelper;

/**
 * 激励视频广告 控制器. Like InterstitialAdController: requestAd(true) loads and plays once ready,
 * requestAd(false) only preloads.
 */
public class RewardAdController implements RewardAd {

    /**
     * Log tag: the SDK prefix followed by this class's simple name.
     */
    private static final String TAG = "HT_AD_" + RewardAdController.class.getSimpleName();

    private Activity activity;
    private final String placementId;
    private AdEventListener listener;
    private RewardVideoAd rewardVideoAd;
    private IRewardVideoAdListener adListener;
    private boolean initialized;
    private boolean loading;
    /**
     * True from a successful load until play uses it; while true, requestAd starts nothing.
     */
    private boolean adReady;
    private boolean playWhenReady;
    /**
     * Set when the video starts and cleared on close; isVisible and isPlaying both return it.
     */
    private boolean playing;

    public RewardAdController(Activity activity, String placementId, AdEventListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        initAdLoader();
    }

    private void initAdLoader() {
        // With an empty placement id, adListener is never built and initialized stays false, so
        // play and requestAd return at once.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        adListener = new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                AdLogger.d(TAG, "reward load success.");
                loading = false;
                adReady = true;
                listener.onReady();
                if (playWhenReady) {
                    play();
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                AdLogger.d(TAG, "reward onAdFailed code:" + code + " message:" + msg);
                loading = false;
                adReady = false;
                ToastHelper.showErrorToast(activity, code, "激励");
                // The listener hears of a failure only when a play was asked for; a failed preload
                // is only logged and reported.
                if (playWhenReady) {
                    listener.onFailed();
                }
                AdEventTracker.getInstance().reportLoadFailed(activity, "REWARD", "LoadFailed code=" + code + ", msg=" + msg);
            }

            @Override
            public void onAdClick(long position) {
                AdEventTracker.getInstance().reportClick(activity, AdSlot.AdSourceKind.REWARD, placementId, null);
            }

            @Override
            public void onVideoPlayStart() {
                playing = true;
                HTMonitor.adShowCount.getAndIncrement();
                HTMonitor.setAdPlaying(true);
                // The eCPM is read from the ad that is playing and reported with the show.
                AdEcpmInfo info = new AdEcpmInfo(Double.valueOf(rewardVideoAd.getECPM()), 0d, "", "");
                AdEventTracker.getInstance().reportShow(activity, AdSlot.AdSourceKind.REWARD, placementId, info);
            }

            @Override
            public void onVideoPlayComplete() {
                AdLogger.d(TAG, "reward play complete");
            }

            @Override
            public void onVideoPlayClose(long position) {
                // Closing the video, at any position, releases the ad and restores the counters.
                releaseAd();
            }

            @Override
            public void onReward(Object... data) {
                // A granted reward is only logged; the listener is not told.
                AdLogger.d(TAG, "reward granted");
            }
        };
        initialized = true;
    }

    @Override
    public void load() {
        requestAd(false);
    }

    @Override
    public void play() {
        if (!initialized) {
            return;
        }
        // Not ready: requests a load that plays on arrival, so play can be called before anything
        // has loaded.
        if (!adReady) {
            requestAd(true);
        } else {
            // Cleared before showAd, so a second play call loads a new ad instead of showing this
            // one again.
            adReady = false;
            rewardVideoAd.showAd();
        }
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // true loads and plays once ready; false only preloads.
        requestAd(autoPlay);
    }

    @Override
    public boolean isVisible() {
        return playing;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Loads one ad unless one is loading or ready; playWhenReady asks for it to play once ready.
     */
    @Override
    public void requestAd(boolean playWhenReady) {
        // Stored even when no load starts, so the latest call decides whether an ad already
        // loading will play.
        this.playWhenReady = playWhenReady;
        if (!initialized || loading || adReady) {
            return;
        }
        loading = true;
        // Each request builds a new RewardVideoAd, and the field keeps the latest one for play and
        // destroy.
        rewardVideoAd = new RewardVideoAd(activity, placementId, adListener);
        rewardVideoAd.loadAd();
    }

    @Override
    public void destroy() {
        activity = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }
    }

    @Override
    public void tr() {
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    private void releaseAd() {
        // Runs on close: clears playing and destroys the finished ad.
        playing = false;
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }
        // Pairs with the increment in onVideoPlayStart and records the close time in milliseconds.
        HTMonitor.adShowCount.getAndDecrement();
        HTMonitor.lastAdCloseTime = System.currentTimeMillis();
        HTMonitor.setAdPlaying(false);
    }
}
