package app.lorveno.ad;

import android.os.Message;

/**
 * Not used by AdSdkBase, whose periodic work runs on a java.util.Timer.
 */
public interface AdTicker {
    void scheduleMessage(Message msg, long delay);

    void schedule(int retry, long delay);
}
