package app.trace

import android.util.Log

/** Reports a finished segment to the log. */
class SegmentReporter(settingsStore: SettingsStore) {
    fun report(segment: AndroidTraceSegment) {
        Log.i("Trace", segment.toString())
    }
}
