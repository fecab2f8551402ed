/*
 * Logging calls by severity, returned by LogManager.getLogger. The first five take a flag
 * alongside tag and message; the last three take only tag and message.
 */
package nearx.log;

public interface LogWriter {
    void logVerbose(String tag, String msg, boolean bypassFileLayer);

    void logDebug(String tag, String msg, boolean bypassFileLayer);

    void logInfo(String tag, String msg, boolean bypassFileLayer);

    void logWarn(String tag, String msg, boolean bypassFileLayer);

    void logError(String tag, String msg, boolean bypassFileLayer);

    void logTrace(String tag, String msg);

    void logFatal(String tag, String msg);

    void logAlways(String tag, String msg);
}
