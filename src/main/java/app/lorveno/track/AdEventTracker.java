/*
 * Holds one eagerly built instance that turns ad events into debug log lines. Each report method
 * writes one line under TAG through AdLogger, and each track method just calls the matching report
 * method.
 */
package app.lorveno.track;

import android.app.Activity;
import android.app.Application;

import app.ecpm.AdEcpmInfo;
import app.lorveno.ad.DrawAd;
import app.lorveno.slot.AdSlot;
import app.lorveno.util.AdLogger;

/**
 * Records the ad events of every slot (show, click, load failure) in the SDK's log.
 */
public class AdEventTracker {
    public static final String TAG = "HT_AD_AdEventTracker";
    private static final AdEventTracker INSTANCE = new AdEventTracker();

    public Application application;
    public DrawAd drawAd;

    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void register(DrawAd drawAd) {
        this.drawAd = drawAd;
    }

    public void reportShow(Activity activity, AdSlot.AdSourceKind kind, String id, AdEcpmInfo info) {
        // For example: "show REWARD <id> ecpm=2.0, revenue=0.0, currency=, network=" when info is
        // given; without info, only the kind and id.
        AdLogger.log(TAG, "show " + kind + " " + id + (info != null ? " " + info : ""));
    }

    public void trackShow(Activity activity, AdSlot.AdSourceKind kind, String id, AdEcpmInfo info) {
        reportShow(activity, kind, id, info);
    }

    public void reportClick(Activity activity, AdSlot.AdSourceKind kind, String id, AdEcpmInfo info) {
        // The click line carries the kind and id only; info is ignored even when given.
        AdLogger.log(TAG, "click " + kind + " " + id);
    }

    public void trackClick(Activity activity, AdSlot.AdSourceKind kind, String id, AdEcpmInfo info) {
        reportClick(activity, kind, id, info);
    }

    public void reportLoadFailed(Activity activity, String kind, String msg) {
        // Here the kind is a plain string such as "NATIVE" or "REWARD", and msg carries the code
        // and message.
        AdLogger.log(TAG, "fail " + kind + " " + msg);
    }

    public void trackError(Activity activity, String kind, String msg) {
        reportLoadFailed(activity, kind, msg);
    }
}
