// Stand-in for the outside log core SDK: the file settings a log writer is built with.
package com.oplus.log.core;

public final class WriterConfig {
    public final String directory;
    public final String namePrefix;

    WriterConfig(String directory, String namePrefix) {
        this.directory = directory;
        this.namePrefix = namePrefix;
    }

    public static final class Builder {
        public String directory;
        public String namePrefix;
        public String extra;
        public byte[] encryptKey;
        public byte[] encryptIv;
        int maxLength;

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public WriterConfig build() {
            return new WriterConfig(directory, namePrefix);
        }
    }
}
