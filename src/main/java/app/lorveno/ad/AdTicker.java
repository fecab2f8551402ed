/*
 * Schedules either a prepared Message or a bare message code after a delay.
 */
package app.lorveno.ad;

import android.os.Message;

public interface AdTicker {
    void scheduleMessage(Message msg, long delayMillis);

    void schedule(int messageCode, long delayMillis);
}
