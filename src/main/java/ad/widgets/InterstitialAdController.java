/*
 * Loads and shows one full-screen or half-screen interstitial ad at a time for a placement id,
 * reporting lifecycle events to an AdRequestConfig listener and an event tracker. requestAd builds
 * a new InterstitialAd for each load and attaches the single listener created in initAdLoader,
 * whose onAdReady either waits for show or calls it directly when showWhenReady was requested.
 * Each ready ad can be shown once, since show clears adReady. The loading and adReady flags keep
 * overlapping requests from starting a second load, and releaseAd undoes the global HTMonitor
 * counter and playing flag that onAdShow sets.
 */
package ad.widgets;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.ht.adsdk.core.config.HTMonitor;

import app.message.ToastHelper;

import app.lorveno.ad.ExpressAd;

import app.lorveno.slot.AdSlot;

import app.lorveno.listener.AdRequestConfig;

import app.ecpm.AdEcpmInfo;

import app.lorveno.util.AdLogger;

import app.lorveno.track.AdEventTracker;

/**
 * Description:
 * 全屏/插屏广告 控制器
 */
public class InterstitialAdController implements ExpressAd {

    private static final String TAG = "HT_AD_" + InterstitialAdController.class.getSimpleName();

    /**
     * FULL_VIDEO gets one toast label and every other kind the other; tracking names INSERT and
     * reports every other kind as FULL_VIDEO.
     */
    private AdSlot.AdSourceKind adType;
    private IInterstitialAdListener adListener;
    private InterstitialAd interstitialAd;
    /**
     * ID
     */
    private String placementId;

    private Activity activity;

    /**
     * Set by every requestAd call, including ones that return early; onAdReady and onAdFailed read
     * it to decide whether to show or to report the failed load.
     */
    private boolean showWhenReady;

    private AdRequestConfig listener;
    /**
     * True from the start of a load until onAdShow or onAdFailed; onAdReady leaves it set, so no
     * new load starts while a ready ad waits.
     */
    private boolean loading;
    private boolean initialized;
    private boolean adReady;

    /**
     * Only prepares the listener. No ad is requested until show or requestAd is called.
     */
    public InterstitialAdController(AdSlot.AdSourceKind adType, Activity mActivity, String id, AdRequestConfig listener) {
        this.adType = adType;
        this.placementId = id;
        this.activity = mActivity;
        this.listener = listener;
        initAdLoader();
    }

    private void initAdLoader() {
        // With no placement id the controller stays uninitialized: show and requestAd do nothing,
        // and isReady reports false.
        if (TextUtils.isEmpty(placementId)) {
            initialized = false;
            return;
        }
        AdLogger.d(TAG, "initAdLoader");
        adListener = new IInterstitialAdListener() {
            @Override
            public void onAdClick() {
                AdLogger.d(TAG, "interstitialAd onAdClicked");
                listener.onAdClick();
                AdEventTracker.getInstance().reportClick(activity, adType, placementId, null);
                // The click releases the ad, so the later onAdClose finds interstitialAd null and
                // the monitor reset runs only once.
                releaseAd();
            }

            @Override
            public void onAdClose() {
                AdLogger.d(TAG, "interstitialAd onAdClosed");
                // Released before the listener hears of the close, so monitor state is already
                // reset when onAdClose runs.
                releaseAd();
                listener.onAdClose();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // Clearing both flags lets the next requestAd start a new load.
                adReady = false;
                loading = false;
                ToastHelper.showErrorToast(activity, code, adType == AdSlot.AdSourceKind.FULL_VIDEO ? "全屏" : "半屏");
                AdLogger.d(TAG, "interstitialAd onAdFailed code:" + code + " message:" + msg);
                // Load failures are passed on only when a show was waiting on this load.
                if (showWhenReady) {
                    listener.onLoadFailed();
                }
                if (adType == AdSlot.AdSourceKind.INSERT) {
                    AdEventTracker.getInstance().reportLoadFailed(activity, "INSERT", "LoadFailed code=" + code + ", msg=" + msg);
                } else {
                    AdEventTracker.getInstance().reportLoadFailed(activity, "FULL_VIDEO", "LoadFailed code=" + code + ", msg=" + msg);
                }
            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdShow() {
                loading = false;
                AdLogger.d(TAG, "interstitialAd onAdShown");
                // Paired with the decrement in releaseAd.
                HTMonitor.adShowCount.getAndIncrement();
                HTMonitor.setAdPlaying(true);
                listener.onAdShow();
                if (interstitialAd != null) {
                    AdEcpmInfo info = new AdEcpmInfo(Double.valueOf(interstitialAd.getECPM()), 0d, "", "");
                    AdEventTracker.getInstance().reportShow(activity, adType, placementId, info);
                }
            }

            @Override
            public void onAdReady() {
                AdLogger.d(TAG, "interstitialAd load success.");
                adReady = true;
                listener.onReady();
                // Shows at once when the load came from show or requestAd(true); otherwise the ad
                // waits for the next show call.
                if (showWhenReady) {
                    show();
                }
            }
        };
        initialized = true;
    }

    @Override
    public void tr() {

    }

    @Override
    public void load() {

    }


    /**
     * 展示
     */
    @Override
    public void show() {
        AdLogger.d(TAG, "showInterAd mLoaded=" + adReady);
        if (!initialized) {
            return;
        }

        if (!adReady) {
            // requestAd(true) starts a load and asks for the ad to be shown once it is ready.
            requestAd(true); //若广告没加载好，则重新加载
            return;
        } else {
            interstitialAd.showAd();
            adReady = false; //每次加载后只能展示一次
        }
    }

    @Override
    public boolean isReady() {
        if (!initialized) {
            return false;
        }
        // Reports setup success only; adReady is not consulted.
        return true;
    }

    @Override
    public void requestAd(boolean showWhenReady) {
        this.showWhenReady = showWhenReady;
        if (!initialized) {
            return;
        }
        // A load in progress ignores the new request, though its showWhenReady value has already
        // replaced the earlier one.
        if (loading) {
            return;
        }
        if (adReady) {
            return;
        } else {
            loading = true;
            // A new instance is built for every load and replaces the field's previous reference.
            interstitialAd = new InterstitialAd(activity, placementId);
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void destroy() {
        // Drops the activity reference even when initialization failed; the monitor counters are
        // left as they are.
        activity = null;
        if (!initialized) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
        }
    }

    /**
     * Resets the global monitor state: decrements the show counter, stamps the close time and
     * clears the playing flag. Called on both click and close; only the first call of a shown ad
     * releases it.
     */
    public void releaseAd() {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.destroyAd();
        interstitialAd = null;

        HTMonitor.adShowCount.getAndDecrement();
        // Stamped in milliseconds since the epoch.
        HTMonitor.lastAdCloseTime = System.currentTimeMillis();
        HTMonitor.setAdPlaying(false);
    }
}
