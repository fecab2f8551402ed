/*
 * Maps each LogWriter level method onto one abstract write call with a fixed byte level. A
 * subclass only implements write and decides what to do with printLog and with the stored console
 * and file levels. logTrace, logFatal and logAlways always pass printLog as true, and logAlways
 * uses the same level 5 as logFatal and logError.
 */
package logging;

import android.os.Process;

import nearx.log.LogWriter;

// Levels 1..5 = verbose, debug, info, warn, error; -1 turns a layer off.
public abstract class BaseLogger implements LogWriter {
    /**
     * Plain fields with no range check: the setters accept any int, and nothing in this class
     * compares a message's level against them.
     */
    private int consoleLevel;
    private int fileLevel;

    public int getConsoleLevel() {
        return consoleLevel;
    }

    public void setConsoleLevel(int level) {
        consoleLevel = level;
    }

    public int getFileLevel() {
        return fileLevel;
    }

    public void setFileLevel(int level) {
        fileLevel = level;
    }

    public int getThreadId() {
        return Process.myTid();
    }

    public abstract void write(String tag, String message, boolean printLog, byte level);

    @Override
    public void logVerbose(String tag, String msg, boolean printLog) {
        write(tag, msg, printLog, (byte) 1);
    }

    @Override
    public void logDebug(String tag, String msg, boolean printLog) {
        write(tag, msg, printLog, (byte) 2);
    }

    @Override
    public void logInfo(String tag, String msg, boolean printLog) {
        write(tag, msg, printLog, (byte) 3);
    }

    @Override
    public void logWarn(String tag, String msg, boolean printLog) {
        write(tag, msg, printLog, (byte) 4);
    }

    @Override
    public void logError(String tag, String msg, boolean printLog) {
        write(tag, msg, printLog, (byte) 5);
    }

    @Override
    public void logTrace(String tag, String msg) {
        write(tag, msg, true, (byte) 1);
    }

    @Override
    public void logFatal(String tag, String msg) {
        write(tag, msg, true, (byte) 5);
    }

    @Override
    public void logAlways(String tag, String msg) {
        write(tag, msg, true, (byte) 5);
    }
}
