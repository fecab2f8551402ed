/*
 * Sends each message down two independent paths: to a LogSink for file output and to
 * android.util.Log for the console. Each path has its own threshold, read from BaseLogger, and a
 * threshold of -1 turns that path off. Only the console path depends on printLog. Messages with an
 * empty tag or text go nowhere.
 */
package nearx.log;

import android.text.TextUtils;
import android.util.Log;

import logging.BaseLogger;

public final class LogcatLogger extends BaseLogger {

    /**
     * Null when built by LogManager.getLogger's fallback; file output is then skipped.
     */
    public final LogSink sink;

    public LogcatLogger(LogSink logSink) {
        this.sink = logSink;
    }

    @Override
    public final void write(String tag, String message, boolean printLog, byte level) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }

        // Example: with a file level of 3, a level 2 message is not written, while levels 3 and
        // above are.
        if (getFileLevel() != -1 && level >= getFileLevel()
                && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            if (sink != null) {
                sink.writeLog(tag, message, level, getThreadId());
            }
        }

        // Levels 1..5 map to verbose, debug, info, warn and error.
        if (printLog && getConsoleLevel() != -1 && level >= getConsoleLevel()) {
            // A level above 5 passes the threshold check but matches no case, so nothing is
            // printed.
            switch (level) {
                case 2:
                    Log.d(tag, message);
                    break;
                case 5:
                    Log.e(tag, message);
                    break;
                case 3:
                    Log.i(tag, message);
                    break;
                case 1:
                    Log.v(tag, message);
                    break;
                case 4:
                    Log.w(tag, message);
                    break;
            }
        }
    }
}
