/*
 * One tagged message; the monitors write here, and EventLogger sends it to file.
 */
package logging;

public interface EventSink {
    void record(String tag, String message);
}
