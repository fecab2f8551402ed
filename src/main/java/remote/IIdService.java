/*
 * A binder interface with one getId call that takes three strings. Stub.asInterface returns the
 * object itself when the binder lives in this process. Otherwise it wraps the binder in an
 * IdServiceProxy under the same DESCRIPTOR, and a null binder gives null.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.identity.IdUtils;

public interface IIdService extends IInterface {

    String getId(String pkg, String sig, String scope) throws RemoteException;

    abstract class Stub extends Binder implements IIdService {

        static final String DESCRIPTOR = IdUtils.decode("");

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIdService ? (IIdService) local : new IdServiceProxy(obj, DESCRIPTOR);
        }
    }
}
