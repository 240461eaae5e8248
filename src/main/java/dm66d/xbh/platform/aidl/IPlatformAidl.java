/*
 * Client side of the Binder interface registered under DESCRIPTOR, through which two further
 * service interfaces are obtained. asInterface turns a raw IBinder into an IPlatformAidl. Each
 * proxy call writes the interface token, makes a synchronous transaction with a fixed code,
 * rethrows any remote exception and wraps the returned binder with the matching Stub.asInterface.
 */
package dm66d.xbh.platform.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlatformAidl extends IInterface {
    abstract class Stub extends Binder implements IPlatformAidl {
        public static IPlatformAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // queryLocalInterface is non-null only when the implementation lives in this process
            // under DESCRIPTOR; then calls skip parceling entirely.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPlatformAidl) {
                return (IPlatformAidl) iInterface;
            }

            return new Proxy(binder);
        }

        public static class Proxy implements IPlatformAidl {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ISourceManagerAidl getSourceManagerInterface() throws RemoteException {
                final Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so the reply parcel is filled before
                    // transact returns.
                    remote.transact(TRANSACTION_0E, _data, _reply, 0);
                    // readException rethrows any exception the service wrote into the reply, so
                    // the result must be read only after it.
                    _reply.readException();
                    // A null binder in the reply gives a null interface here.
                    return ISourceManagerAidl.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ISystemAidl getSystemInterface() throws RemoteException {
                final Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_0F, _data, _reply, 0);
                    _reply.readException();
                    return ISystemAidl.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String DESCRIPTOR = "xbh.platform.aidl.IPlatformAidl";

    ISourceManagerAidl getSourceManagerInterface() throws RemoteException;

    ISystemAidl getSystemInterface() throws RemoteException;

    /**
     * Codes count from FIRST_CALL_TRANSACTION (1): 1 + 13 = 14 = 0xE and 1 + 14 = 15 = 0xF; both
     * must match the server's numbering.
     */
    int TRANSACTION_0E = IBinder.FIRST_CALL_TRANSACTION + 13;//0xE
    int TRANSACTION_0F = IBinder.FIRST_CALL_TRANSACTION + 14;//0xF
}
