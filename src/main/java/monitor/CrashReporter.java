/*
 * install must run before a crash for it to be recorded; it keeps whatever handler was the default
 * at that moment and then makes itself the default.
 */
package monitor;

import android.content.Context;
import android.util.Log;

import logging.EventSink;

// Records an uncaught exception, then hands it to the handler installed before.
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final EventSink sink;
    private Thread.UncaughtExceptionHandler previous;

    public CrashReporter(EventSink sink) {
        this.sink = sink;
    }

    public void install(Context context) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        sink.record("Crash", thread.getName() + " " + Log.getStackTraceString(e));
        // With no earlier handler, the exception ends here once it has been recorded.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
