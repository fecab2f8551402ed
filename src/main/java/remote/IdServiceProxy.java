/*
 * Implements both id interfaces over one remote binder; the descriptor passed in decides which
 * interface token each call sends.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls getId on a service in another process. */
class IdServiceProxy implements IIdService, ISecondaryIdService {

    private final IBinder remote;
    private final String descriptor;

    IdServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getId(String pkg, String sig, String scope) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(pkg);
            data.writeString(sig);
            data.writeString(scope);
            // Writes pkg, sig and scope after the token and sends them as the first transaction
            // code; flags 0 make the call wait for the reply.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the id string is
            // read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
