/*
 * Sets up an Android logging stack and connects it to app events. Builder collects a LogConfig,
 * and build checks the prefix and context, resolves a per-process directory, and calls init. init
 * builds a single FileAppender and shares it among LogcatLogger, LogEngine and EventLogger, then
 * registerCallbacks attaches lifecycle, crash, network and system monitors that report into the
 * EventLogger. The write methods forward to LogEngine only while it is set, so they do nothing
 * before init and after release.
 */
package nearx.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import appender.FileAppender;

import com.oplus.log.core.WriterConfig;

import engine.EngineListener;
import engine.LogEngine;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityTracker;

import logging.EventLogger;
import logging.EventSink;

import monitor.ActivityListener;
import monitor.CrashReporter;
import monitor.NetworkReceiver;
import monitor.SystemMonitor;

import util.ContextHolder;
import util.ProcessInfo;

public final class LogManager {

    /**
     * In the shown code this only decides whether unregisterCallbacks prints the exceptions it
     * catches.
     */
    public static boolean debugEnabled = false;

    public static boolean verbose = false;

    public Context appContext;

    public WriterConfig writerConfig;

    public LogcatLogger logcat;

    public LogEngine logEngine;

    public CrashReporter crashReporter;

    public EventSink eventSink;

    public NetworkReceiver networkReceiver;

    public ActivityTracker activityTracker;

    public FileAppender fileWriter;

    public LogManager() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setFileLevel(int level) {
        if (logcat != null) {
            logcat.setFileLevel(level);
        }
    }

    /**
     * Before init or after release this returns a new LogcatLogger with no sink, so messages can
     * still reach logcat but are never written to a file.
     */
    public LogWriter getLogger() {
        if (logcat != null) {
            return logcat;
        }
        return new LogcatLogger(null);
    }

    public void setConsoleLevel(int level) {
        if (logcat != null) {
            logcat.setConsoleLevel(level);
        }
    }

    /**
     * A null config falls back to defaults. A null context leaves appContext unset, so
     * registerCallbacks skips activity tracking. The FileAppender must exist before the logger,
     * engine and event sink are built around it. registerCallbacks runs last because its monitors
     * need eventSink.
     */
    public void init(Context context, LogConfig config) {
        if (config == null) {
            config = new LogConfig();
        }
        if (context != null) {
            appContext = context.getApplicationContext();
            ContextHolder.init(appContext);
        }
        WriterConfig.Builder builder = new WriterConfig.Builder();
        builder.directory = config.getDirectory();
        builder.namePrefix = config.getPrefix();
        // setMaxLength returns the builder that the remaining fields are set on and that build is
        // called on.
        WriterConfig.Builder sizedBuilder = builder.setMaxLength(config.getMaxLength());
        sizedBuilder.extra = config.getExtra();
        sizedBuilder.encryptKey = "0123456789012345".getBytes();
        sizedBuilder.encryptIv = "0123456789012345".getBytes();
        this.writerConfig = sizedBuilder.build();
        fileWriter = new FileAppender(writerConfig);
        logcat = new LogcatLogger(fileWriter);
        logcat.setConsoleLevel(config.getConsoleLevel());
        logcat.setFileLevel(config.getFileLevel());
        logEngine = new LogEngine(config);
        logEngine.setAppender(fileWriter);
        eventSink = new EventLogger(fileWriter);
        logcat.logTrace("NearX-HLog", "sdk version : 4.0.6");
        registerCallbacks();
    }

    /**
     * The Record constructor takes its arguments in a different order from this method: extra
     * moves to after isMainThread. Keep both orders in step when editing.
     */
    public void writeRecord(String tag, String extra, long timestamp, long threadId,
                            boolean isMainThread, String message) {
        if (logEngine != null) {
            LogEngine.Record event = new LogEngine.Record(
                    tag, timestamp, threadId, isMainThread, extra, message);
            logEngine.submit(event, 0);
        }
    }

    public void writeEvent(LogEngine.Event event) {
        if (logEngine != null) {
            logEngine.post(event);
        }
    }

    public void writeWithCallback(String tag, String message, LogEngine.Callback callback) {
        if (logEngine != null) {
            logEngine.request(tag, message, callback);
        }
    }

    /**
     * true flushes the file writer; false passes a null filter to it.
     */
    public void setFileEnabled(boolean enabled) {
        if (fileWriter != null) {
            if (enabled) {
                fileWriter.flush();
            } else {
                fileWriter.setLogFilter(null);
            }
        }
    }

    /**
     * unregisterCallbacks runs before fileWriter is dropped, and it also clears appContext.
     * crashReporter is kept, so a later registerCallbacks will not install it again.
     */
    public void release() {
        logEngine = null;
        logcat = null;
        eventSink = null;
        unregisterCallbacks();
        fileWriter = null;
    }

    /**
     * Called from init with eventSink already built. Casting appContext to Application requires
     * the application context to be an Application. The network receiver and system monitor are
     * started even when appContext is null.
     */
    public void registerCallbacks() {
        activityTracker = new ActivityTracker();
        if (appContext != null) {
            Application appCtx = (Application) appContext.getApplicationContext();
            appCtx.registerActivityLifecycleCallbacks(activityTracker.callbacks);
            activityTracker.listeners = new ArrayList<>();
            activityTracker.listeners.add(new ActivityListener(eventSink));
        }
        if (crashReporter == null) {
            crashReporter = new CrashReporter(eventSink);
            crashReporter.install(appContext);
        }
        networkReceiver = new NetworkReceiver(eventSink);
        networkReceiver.register(appContext);
        new SystemMonitor(eventSink).start(appContext);
    }

    public void unregisterCallbacks() {
        if (networkReceiver != null) {
            try {
                // Any failure, for example a receiver that was never registered, is caught so that
                // activity callbacks below are still removed.
                appContext.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                if (isDebugEnabled()) e.printStackTrace();
            }
            networkReceiver = null;
        }

        if (activityTracker != null) {
            if (appContext != null) {
                Application appCtx = (Application) appContext.getApplicationContext();
                appCtx.unregisterActivityLifecycleCallbacks(activityTracker.callbacks);
            }
            activityTracker = null;
        }

        // Cleared last because both steps above need the context.
        appContext = null;
    }

    /**
     * Each setter writes into one LogConfig; build returns null instead of throwing when its
     * checks fail.
     */
    public static class Builder {
        public LogConfig config = new LogConfig();

        public Builder setDirectory(String directory) {
            config.setDirectory(directory);
            return this;
        }

        // Appends the current process name to the given directory when it can be determined.
        public final String getProcessName(Context context, String defaultName) {
            String processName;
            // A tag from setProcessTag takes precedence over the lookup. Otherwise the name is
            // found by matching this pid among running processes and cached in ProcessInfo. When
            // no match is found, null is cached, so the lookup runs again on the next call.
            // Example: defaultName "/files" and process "app:remote" give "/files/app:remote/".
            if (ContextHolder.processTag.isEmpty()) {
                if (TextUtils.isEmpty(ProcessInfo.cachedName)) {
                    int pid = android.os.Process.myPid();
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
                    String proc = null;
                    if (procs != null && !procs.isEmpty()) {
                        for (ActivityManager.RunningAppProcessInfo pi : procs) {
                            if (pi.pid == pid) {
                                proc = pi.processName;
                                break;
                            }
                        }
                    }
                    ProcessInfo.cachedName = proc;
                }
                processName = ProcessInfo.cachedName;
            } else {
                processName = ContextHolder.processTag;
            }

            if (TextUtils.isEmpty(processName)) {
                return defaultName;
            } else {
                return defaultName + "/" + processName + "/";
            }
        }

        public Builder setConsoleLevel(int level) {
            config.setConsoleLevel(level);
            return this;
        }

        public Builder setLogPrefix(String prefix) {
            config.setLogPrefix(prefix);
            return this;
        }

        public Builder setTagSource(LogConfig.TagSource source) {
            config.setTagSource(source);
            return this;
        }

        public Builder setWriter(EngineListener writer) {
            config.setWriter(writer);
            return this;
        }

        public Builder setInfoProvider(LogConfig.DeviceInfoProvider provider) {
            config.setInfoProvider(provider);
            return this;
        }

        /**
         * The directory falls back to the files directory's absolute path. The extended path is
         * stored back into config, so a second build on the same Builder starts from the already
         * extended directory.
         */
        public LogManager build(Context context) {
            if (TextUtils.isEmpty(config.getPrefix())) {
                return null;
            }

            if (context == null || context.getFilesDir() == null) {
                return null;
            }

            String directory = config.getDirectory();
            if (directory != null && !directory.isEmpty()) {
                directory = getProcessName(context, directory);
                config.setDirectory(directory);
            } else {
                directory = getProcessName(context, context.getFilesDir().getAbsolutePath());
                config.setDirectory(directory);
            }

            LogManager logManager = new LogManager();
            logManager.init(context, config);
            return logManager;
        }

        public Builder setFileLevel(int level) {
            config.setFileLevel(level);
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            config.setMaxLength(maxLength);
            return this;
        }

        /**
         * Sets both prefix and fileSuffix; only prefix is checked by build and passed on as the
         * writer's name prefix.
         */
        public Builder setNamePrefix(String namePrefix) {
            config.setPrefix(namePrefix);
            config.setFileSuffix(namePrefix);
            return this;
        }

        public Builder setExtra(String extra) {
            config.setExtra(extra);
            return this;
        }

        /**
         * Writes a static field, so it affects every Builder in the process, and it skips the
         * ActivityManager lookup in getProcessName.
         */
        public Builder setProcessTag(String processTag) {
            ContextHolder.processTag = processTag;
            return this;
        }
    }
}
