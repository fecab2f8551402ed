/*
 * A second binder interface with the same getId shape as IIdService and its own DESCRIPTOR field.
 * asInterface returns the local object when the binder lives in this process. Otherwise it returns
 * an IdServiceProxy, which implements both interfaces, bound to this DESCRIPTOR; a null binder
 * gives null.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.identity.IdUtils;

public interface ISecondaryIdService extends IInterface {

    String getId(String pkg, String sig, String scope) throws RemoteException;

    abstract class Stub extends Binder implements ISecondaryIdService {

        static final String DESCRIPTOR = IdUtils.decode("");

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ISecondaryIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISecondaryIdService ? (ISecondaryIdService) local : new IdServiceProxy(obj, DESCRIPTOR);
        }
    }
}
