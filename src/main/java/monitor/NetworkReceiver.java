/*
 * Logs connectivity changes under the tag Network, and only after register has been called on a
 * context.
 */
package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import logging.EventSink;

public final class NetworkReceiver extends BroadcastReceiver {
    private final EventSink sink;

    public NetworkReceiver(EventSink sink) {
        this.sink = sink;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The no-connectivity extra is absent on an ordinary change, so a missing extra reads as
        // connected.
        boolean lost = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        sink.record("Network", lost ? "disconnected" : "connected");
    }
}
