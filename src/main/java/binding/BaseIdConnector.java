/*
 * Base for connectors that read a device id from a system service. fetchId records the caller's
 * package and SHA-1 signature, binds the service when needed and waits for it, then takes the id
 * from getIdFromService and hands it to putValue. Subclasses supply the bind intent, the id lookup
 * and the storage.
 */
package binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;

import app.identity.IdLogger;
import app.identity.IdUtils;

public abstract class BaseIdConnector {

    public ServiceConnection serviceConnection;
    public volatile IInterface remoteService;
    public final Object lock = new Object();
    /**
     * When the service's process dies, the cleared reference makes the next fetchId bind again.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            remoteService = null;
        }
    };
    public Context hostContext;
    public boolean bypassService;
    public boolean providerSupported;
    public boolean oreoCompatible;
    public String callerPackage;
    public String callerSignature;

    public abstract Intent createBindIntent();

    public abstract String getIdFromService(String scope);

    public abstract void putValue(Context context, String key, String value);

    public abstract boolean contains(String key);

    public abstract boolean hasKey(String key);

    /** Asks for the id named key and stores it: from the service's provider when it has one, else the bound service (waits up to 3 s for the bind). */
    public void fetchId(Context context, String key) {
        hostContext = context;
        callerPackage = context.getPackageName();
        callerSignature = IdUtils.getSignature(context, callerPackage);
        // A connector that can use the provider skips binding entirely.
        bypassService = providerSupported;
        synchronized (lock) {
            // Binds only when the service is not bypassed and none is connected, and waits only if
            // binding started and the service has not yet arrived; the wait ends when the lock is
            // notified or after 3000 ms.
            if (!bypassService && remoteService == null
                    && context.bindService(createBindIntent(), serviceConnection, Context.BIND_AUTO_CREATE)
                    && remoteService == null) {
                try {
                    lock.wait(3000);
                } catch (InterruptedException ex) {
                    IdLogger.logException("", ex);
                }
            }
        }
        // Runs whether or not the wait ended in time, so the lookup itself must cope with an
        // unbound service.
        putValue(context, key, getIdFromService(key));
    }

    public String queryWithoutService(String scope) {
        Uri uri = Uri.parse("content://" + IdUtils.decode("") + "/" + scope);
        try (Cursor cursor = hostContext.getContentResolver().query(uri, null, null, null, null)) {
            // Returns the first column of the first row, or "" when there is no row;
            // try-with-resources closes the cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
