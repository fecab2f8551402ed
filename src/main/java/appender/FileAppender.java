package appender;

import com.oplus.log.core.LogHandler;
import com.oplus.log.core.WriterConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import nearx.log.LogManager;
import nearx.log.LogSink;

// Appends one line per log to <directory>/<namePrefix>.log.
public final class FileAppender implements LogSink {
    private WriterConfig config;

    public FileAppender(WriterConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void writeLog(String tag, String message, byte level, int threadId) {
        File dir = new File(config.directory);
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, config.namePrefix + ".log"), true)) {
            out.write(System.currentTimeMillis() + " " + level + "/" + tag + "(" + threadId + "): " + message + "\n");
        } catch (IOException e) {
            if (LogManager.isDebugEnabled()) e.printStackTrace();
        }
    }

    @Override
    public synchronized void setLogPolicy(WriterConfig policy) {
        config = policy;
    }

    @Override
    public void setLogFilter(LogHandler.Filter filter) {
        // a Filter carries no rule to apply
    }

    @Override
    public void flush() {
        // each line is written as it comes: nothing is held back
    }
}
