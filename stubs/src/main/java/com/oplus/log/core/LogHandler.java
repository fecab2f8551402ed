// Stand-in for the outside log core SDK: only the Filter type a log sink accepts.
package com.oplus.log.core;

public final class LogHandler {
    public interface Filter {
    }
}
