package monitor;

import android.content.Context;
import android.os.Build;

import logging.EventSink;

// Records the device and app the log comes from, once at start.
public final class SystemMonitor {
    private final EventSink sink;

    public SystemMonitor(EventSink sink) {
        this.sink = sink;
    }

    public void start(Context context) {
        sink.record("System", context.getPackageName() + " " + Build.MODEL + " sdk " + Build.VERSION.SDK_INT);
    }
}
