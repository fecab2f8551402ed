/*
 * Turns every activity lifecycle callback except save-instance-state into a state word such as
 * "created" or "paused". It passes that word with the activity to each ActivityListener in
 * listeners, in list order. listeners must be set before callbacks is registered with the
 * Application, because dispatch iterates the list directly.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

import monitor.ActivityListener;

public final class ActivityTracker {
    public List<ActivityListener> listeners;

    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatch(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatch(activity, "started");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatch(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch(activity, "stopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch(activity, "destroyed");
        }
    };

    /**
     * A listener that throws stops the rest of the list from hearing that state, and the exception
     * reaches the lifecycle caller.
     */
    private void dispatch(Activity activity, String state) {
        for (ActivityListener listener : listeners) {
            listener.onState(activity, state);
        }
    }
}
