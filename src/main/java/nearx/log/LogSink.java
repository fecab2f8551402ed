/*
 * File output that LogcatLogger hands accepted messages to; LogManager passes its FileAppender
 * here.
 */
package nearx.log;

import com.oplus.log.core.LogHandler;
import com.oplus.log.core.WriterConfig;

public interface LogSink {
    void writeLog(String tag, String message, byte level, int threadId);
    void setLogPolicy(WriterConfig policy);
    void setLogFilter(LogHandler.Filter filter);
    void flush();
}
