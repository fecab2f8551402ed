/*
 * Binds to a remote id service, hands out ids read through its IIdService interface, and checks
 * beforehand whether the service package is installed and usable. Binding state, flags and caller
 * data are inherited fields that these methods read and set. Connecting wakes a thread waiting on
 * the shared lock, and disconnecting clears the remote handle. Value storage is delegated to the
 * HelperImpl singleton, which this connector shares with the secondary one.
 */
package app.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import binding.BaseIdConnector;
import remote.IIdService;

public class IdServiceConnector extends BaseIdConnector {

    /**
     * The connection wraps the binder as IIdService and links the death recipient. A linkToDeath
     * failure is only logged, so the waiter is still notified.
     */
    public IdServiceConnector() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                IdLogger.logDebug("");
                remoteService = IIdService.Stub.asInterface(service);
                try {
                    service.linkToDeath(deathRecipient, 0);
                } catch (RemoteException ex) {
                    IdLogger.logException("", ex);
                } catch (Exception ex) {
                    IdLogger.logException("", ex);
                }
                // notify must run while holding the same lock a binding thread waits on, or it
                // throws IllegalMonitorStateException.
                synchronized (lock) {
                    IdLogger.logDebug("");
                    lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                IdLogger.logDebug("");
                // Once cleared, a later getIdFromService call fails inside its try block and
                // returns an empty string.
                remoteService = null;
            }
        };
    }


    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(IdUtils.decode(""), IdUtils.decode("")));
        intent.setAction(IdUtils.decode(""));
        IdLogger.logDebug("");
        return intent;
    }

    @Override
    public String getIdFromService(String scope) {
        try {
            if (bypassService) {
                return queryWithoutService(scope);
            } else {
                return ((IIdService) remoteService).getId(callerPackage, callerSignature, scope);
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

    // 判断服务是否存在/可用
    public boolean checkServiceAvailable(Context context) {
        hostContext = context;  // 记录上下文
        String servicePackage = IdUtils.decode("");
        IdLogger.logDebug("" + servicePackage);
        try {
            PackageManager packageManager = hostContext.getPackageManager();
            // A missing package throws NameNotFoundException, which ends in a false result.
            PackageInfo info = packageManager.getPackageInfo(servicePackage, PackageManager.GET_PROVIDERS);
            boolean condition = info != null && info.versionCode >= 1;
            // Android 10 以下要求服务方签名与本应用一致
            if (condition && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Compares the signature IdUtils reports for the service package with the one for
                // the other argument.
                boolean sign = IdUtils.getSignature(hostContext, "").equals(IdUtils.getSignature(hostContext, servicePackage));
                condition = condition && sign;
            }
            if (condition) {
                boolean support = false;
                ProviderInfo[] providers = info.providers;
                if (providers != null && providers.length != 0) {
                    for (ProviderInfo ip : providers) {
                        if (ip.authority.equals("")) {
                            support = true;
                            break;
                        }
                    }
                } else {
                    // With no providers declared, this only logs; condition stays true and is
                    // still returned.
                    Log.e("", "");
                }
                if (support) {
                    providerSupported = true;
                    IdLogger.logDebug("");
                }
                // Android 8.0/8.1 上，服务版本号不低于 7 时置位
                boolean verify = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
                if (verify) {
                    if (info.versionCode >= 7) {
                        oreoCompatible = true;
                    }
                }
            }
            return condition;
        } catch (PackageManager.NameNotFoundException ex) {
            IdLogger.logException("", ex);
        } catch (Exception ex) {
            IdLogger.logException("", ex);
        }
        return false;
    }

    /**
     * Holder idiom: INSTANCE is created the first time the holder class is initialized.
     */
    public static class InstanceHolder {

        public static final IdServiceConnector INSTANCE = new IdServiceConnector();
    }

}
