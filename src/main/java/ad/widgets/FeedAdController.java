package ad.widgets;

import android.os.Handler;
import android.os.Looper;

import app.lorveno.ad.FeedAd;
import app.util.AdManager;

/**
 * Runs the ad scene the reward timing picks; the timer calls triggerPlacement from its own
 * thread, so the scene runs on the main thread.
 */
public class FeedAdController implements FeedAd {
    public Integer placement;

    @Override
    public void load() {
    }

    @Override
    public void show() {
        if (placement != null) {
            triggerPlacement(placement);
        }
    }

    @Override
    public void triggerPlacement(Integer placement) {
        this.placement = placement;
        new Handler(Looper.getMainLooper()).post(() -> AdManager.getInstance().isSupported(placement));
    }

    @Override
    public void destroy() {
        placement = null;
    }
}
