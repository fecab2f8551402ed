package ad.widgets;

import android.os.Handler;
import android.os.Looper;

import app.lorveno.ad.FeedAd;
import app.util.AdManager;

/**
 * Runs the ad scene the reward timing picks; the timer calls setIndex from its own thread, so
 * the scene runs on the main thread.
 */
public class FeedAdController implements FeedAd {
    public Integer index;

    @Override
    public void load() {
    }

    @Override
    public void show() {
        if (index != null) {
            setIndex(index);
        }
    }

    @Override
    public void setIndex(Integer positions) {
        index = positions;
        new Handler(Looper.getMainLooper()).post(() -> AdManager.getInstance().isSupported(positions));
    }

    @Override
    public void destroy() {
        index = null;
    }
}
