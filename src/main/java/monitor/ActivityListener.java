/*
 * Records each activity state as the activity's full class name followed by the state word, under
 * the tag Activity.
 */
package monitor;

import android.app.Activity;

import logging.EventSink;

public final class ActivityListener {
    private final EventSink sink;

    public ActivityListener(EventSink sink) {
        this.sink = sink;
    }

    public void onState(Activity activity, String state) {
        sink.record("Activity", activity.getClass().getName() + " " + state);
    }
}
