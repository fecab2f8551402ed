/*
 * setAppender must be called before any write, since each method writes straight through the
 * appender field. A record prefixes its message with its timestamp, a main or bg marker and its
 * extra text. Events and requests are written at level 3 under the calling thread's id.
 */
package engine;

import android.os.Process;

import nearx.log.LogConfig;
import nearx.log.LogSink;

// Writes records, events and requests to the appender (info level unless given).
public final class LogEngine {
    private LogSink appender;

    public LogEngine(LogConfig config) {
    }

    public void setAppender(LogSink appender) {
        this.appender = appender;
    }

    public void submit(Record record, int level) {
        // Example: timestamp 1000 on the main thread, with extra "x" and message "hi", gives "1000
        // main x hi"; the level is narrowed to a byte and the thread id to an int.
        appender.writeLog(record.tag, record.timestamp + (record.isMainThread ? " main " : " bg ")
                + record.extra + " " + record.message, (byte) level, (int) record.threadId);
    }

    public void post(Event event) {
        appender.writeLog(event.tag, event.message, (byte) 3, Process.myTid());
    }

    public void request(String tag, String message, Callback callback) {
        appender.writeLog(tag, message, (byte) 3, Process.myTid());
        // The callback runs on the caller's thread, only after writeLog has returned.
        callback.onWritten(tag, message);
    }

    public static class Event {
        public final String tag;
        public final String message;

        public Event(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }
    }

    public static final class Record extends Event {
        public final long timestamp;
        public final long threadId;
        public final boolean isMainThread;
        public final String extra;

        public Record(String tag, long timestamp, long threadId, boolean isMainThread,
                      String extra, String message) {
            super(tag, message);
            this.timestamp = timestamp;
            this.threadId = threadId;
            this.isMainThread = isMainThread;
            this.extra = extra;
        }
    }

    public interface Callback {
        void onWritten(String tag, String message);
    }
}
