/*
 * Second connector for a different remote service, reached through ISecondaryIdService. Its
 * binding, id lookup and storage delegation follow the same path as the primary connector. It has
 * no package availability check of its own.
 */
package app.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import binding.BaseIdConnector;
import remote.ISecondaryIdService;

public class SecondaryIdServiceConnector extends BaseIdConnector {

    /**
     * Connecting wraps the binder as ISecondaryIdService, links the death recipient and notifies
     * the waiter under the lock. Disconnecting clears the handle.
     */
    public SecondaryIdServiceConnector() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                IdLogger.logDebug("");
                remoteService = ISecondaryIdService.Stub.asInterface(service);
                try {
                    service.linkToDeath(deathRecipient, 0);
                } catch (RemoteException ex) {
                    IdLogger.logException("", ex);
                } catch (Exception ex) {
                    IdLogger.logException("", ex);
                }
                synchronized (lock) {
                    IdLogger.logDebug("");
                    lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                IdLogger.logDebug("");
                remoteService = null;
            }
        };
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(IdUtils.decode(""), ""));
        intent.setAction("");
        IdLogger.logDebug("");
        return intent;
    }


    @Override
    public String getIdFromService(String scope) {
        try {
            if (bypassService) {
                return queryWithoutService(scope);
            } else {
                return ((ISecondaryIdService) remoteService).getId(callerPackage, callerSignature, scope);
            }
        } catch (NullPointerException ex) {
            IdLogger.logException("", ex);
        } catch (Exception ex) {
            IdLogger.logException("", ex);
        }
        return scope == "" ? "" : "";
    }

    @Override
    public void putValue(Context context, String key, String value) {
        HelperImpl.Holder.INSTANCE.store(context, key, value);
    }
    @Override
    public boolean contains(String key) {
        return HelperImpl.Holder.INSTANCE.isStored(key);
    }
    @Override
    public boolean hasKey(String key) {
        return HelperImpl.Holder.INSTANCE.isPresent(key);
    }

    /**
     * Lazily creates the single shared instance when the holder is first used.
     */
    public static class InstanceHolder {

        public static final SecondaryIdServiceConnector INSTANCE = new SecondaryIdServiceConnector();
    }

}
