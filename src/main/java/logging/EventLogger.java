package logging;

import android.os.Process;

import appender.FileAppender;

// Events go to the log file at info level.
public final class EventLogger implements EventSink {
    private final FileAppender appender;

    public EventLogger(FileAppender appender) {
        this.appender = appender;
    }

    @Override
    public void record(String tag, String message) {
        appender.writeLog(tag, message, (byte) 3, Process.myTid());
    }
}
