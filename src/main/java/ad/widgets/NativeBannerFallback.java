/*
 * Acts as an interstitial-shaped placeholder for the native banner. It only decides whether the
 * banner is available and, if so, prepares SDK config. Construction runs initView; when the
 * placement id is set and native banners are enabled in config, it inflates a container, loads SDK
 * config, calls the manager's setup steps and queues message 17 at once. Most interface methods do
 * nothing, and isShowing always returns false.
 */
package ad.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdSdkConfig;

import app.util.AdManager;

import app.lorveno.ad.InterstitialAd2;

import ad.handler.AdMessageHandler;

/**
 * 自渲染信息流
 */
public class NativeBannerFallback implements InterstitialAd2 {
    public static final String logTag = "HT_AD_" + NativeBannerFallback.class.getSimpleName();

    public boolean available;
    public String  placementId;
    public Activity          activity;
    public FrameLayout       container;
    public boolean active = true;

    public NativeBannerFallback(final Activity activity, final String id) {
        this.activity = activity;
        this.placementId = id;
        this.initView();
        if (available) {
            // Queued only when initView succeeded, so an unavailable fallback never posts the
            // message.
            AdMessageHandler.getInstance().schedule(17, 0L);
        }
    }

    @Override
    public void setDelay(long milliSeconds) {

    }

    @Override
    public boolean isLoaded() {
        return available;
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void dismiss() {

    }

    public final void reset() {

    }

    public final void clearViews() {
        // container exists only after initView succeeds, so this needs available to be true.
        container.removeAllViews();
    }

    public final void initView() {
        // An empty placement id or a disabled native banner leaves available false and container
        // unset.
        if (TextUtils.isEmpty(placementId) || !AdConfig.config.isNativeBannerEnabled()) {
            available = false;
            return;
        }

        container = (FrameLayout) LayoutInflater.from(activity).inflate(AdResourceIds.Layout.com_ht_adsdk_layout_native, null);
        // The container is inflated before the SDK config and manager setup run, and available
        // becomes true only after all three steps.
        AdSdkConfig.loadConfig(activity);
        AdManager.getInstance().setWebViewDataSuffix();
        AdManager.getInstance().initOppoLoginFlag();

        available = true;
    }

    @Override
    public void pause() {
        if (available) {
            // active only changes when the fallback is available, so an unavailable one stays
            // active.
            active = false;
        }
    }

    @Override
    public void resume() {
        if (available) {
            active = true;
        }
    }

    @Override
    public void destroy() {
        activity = null;
    }
}
