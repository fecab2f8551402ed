/*
 * Holds the settings that LogManager.Builder fills in and LogManager.init reads. Directory,
 * prefix, maxLength and extra become the WriterConfig for the file writer. The two level
 * thresholds go to LogcatLogger, and the whole object is handed to LogEngine. Fields are public
 * and the setters store values without checking them, so any validation happens in Builder.build.
 * The device-info provider defaults to one that answers with empty strings.
 */
package nearx.log;

import engine.EngineListener;

public class LogConfig {
    /**
     * Builder.build returns null while this is empty; Builder.setNamePrefix writes the same value
     * here and into fileSuffix.
     */
    public String prefix = "";
    /**
     * Builder.build replaces this with the resolved path, which has the process name appended when
     * it can be found.
     */
    public String directory = "";
    public String fileSuffix = "";
    public String extra = "";
    public String logPrefix = "";
    /**
     * LogManager.init copies both thresholds into LogcatLogger, which passes a message when its
     * level is at least the threshold and skips that output when the threshold is -1; the default
     * of 1 lets every level from 1 to 5 through.
     */
    public int consoleLevel = 1;
    public int fileLevel = 1;
    /**
     * Handed unchanged to WriterConfig.Builder.setMaxLength in LogManager.init.
     */
    public int maxLength = 7;
    public TagSource tagSource;
    public EngineListener writer;
    /**
     * Default provider, so callers get non-null strings unless setInfoProvider(null) is called.
     */
    public DeviceInfoProvider infoProvider = new DeviceInfoProvider() {

        @Override
        public final String getAppId() {
            return "";
        }

        @Override
        public final String getDeviceModel() {
            return "";
        }

        @Override
        public final String getOsVersion() {
            return "";
        }
    };

    public interface TagSource {
        String read();
    }

    public interface DeviceInfoProvider {
        String getAppId();
        String getDeviceModel();
        String getOsVersion();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public TagSource getTagSource() {
        return tagSource;
    }

    public void setConsoleLevel(int consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    public void setTagSource(TagSource tagSource) {
        this.tagSource = tagSource;
    }

    public void setWriter(EngineListener writer) {
        this.writer = writer;
    }

    public void setInfoProvider(DeviceInfoProvider provider) {
        this.infoProvider = provider;
    }

    public DeviceInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public void setFileLevel(int fileLevel) {
        this.fileLevel = fileLevel;
    }

    public String getLogPrefix() {
        return logPrefix;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getDirectory() {
        return directory;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public int getConsoleLevel() {
        return consoleLevel;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getFileLevel() {
        return fileLevel;
    }

    public EngineListener getWriter() {
        return writer;
    }
}
