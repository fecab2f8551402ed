/*
 * Registered as the application's lifecycle callbacks, it sends the first activity created in the
 * process to activityCallback once, whatever that activity is. All other events pass through
 * isHost and reach LifecycleCallbacks only for the ad host activity, with a start event delivered
 * as onStartAds. Save-instance-state events are ignored.
 */
package app.lorveno.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ht.adsdk.BaseSplashActivity;
import com.ht.adsdk.core.HTWebActivity;
import com.ht.adsdk.core.config.AdSdkConfig;

/**
 * Watches the app's activities: the process's first activity goes to the ActivityCallback, and
 * the lifecycle of the ad host activity goes to the LifecycleCallbacks.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ActivityCallback {
        void onFirstActivity(Activity activity);
    }

    public interface LifecycleCallbacks {
        void onCreated(Activity activity);

        void onStartAds(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    public final AdSdkConfig.LifecycleConfig config;
    public final LifecycleCallbacks callbacks;
    public final ActivityCallback activityCallback;
    /**
     * False until the first onActivityCreated; nothing here resets it, so the first-activity call
     * happens once per monitor.
     */
    public boolean firstSeen;

    public ActivityMonitor(AdSdkConfig.LifecycleConfig config, LifecycleCallbacks callbacks, ActivityCallback activityCallback) {
        this.config = config;
        this.callbacks = callbacks;
        this.activityCallback = activityCallback;
    }

    /**
     * The SDK's own activities are never hosts; otherwise the configured class, or any activity
     * when none is configured.
     */
    public boolean isHost(Activity activity) {
        if (activity instanceof BaseSplashActivity || activity instanceof HTWebActivity) {
            return false;
        }
        // Compared with the activity's full class name; with an empty hostActivity, every activity
        // that is not one of the SDK's own counts as a host.
        return config.hostActivity.isEmpty() || config.hostActivity.equals(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checked before isHost, so even an SDK splash activity can be reported as the first
        // activity.
        if (!firstSeen) {
            firstSeen = true;
            activityCallback.onFirstActivity(activity);
        }
        if (isHost(activity)) {
            callbacks.onCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isHost(activity)) {
            // A start event reaches the callbacks as onStartAds.
            callbacks.onStartAds(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isHost(activity)) {
            callbacks.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isHost(activity)) {
            callbacks.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isHost(activity)) {
            callbacks.onStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isHost(activity)) {
            callbacks.onDestroyed(activity);
        }
    }
}
