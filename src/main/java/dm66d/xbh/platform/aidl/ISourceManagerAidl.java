/*
 * Client proxy for the source-manager Binder interface, reached through
 * IPlatformAidl.getSourceManagerInterface. asInterface returns the in-process object when one is
 * registered under DESCRIPTOR, and otherwise a Proxy. That Proxy parcels a boolean, makes a
 * synchronous transaction and decodes the service's boolean reply.
 */
package dm66d.xbh.platform.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISourceManagerAidl extends IInterface {
    abstract class Stub extends Binder implements ISourceManagerAidl {
        public static ISourceManagerAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISourceManagerAidl) {
                return (ISourceManagerAidl) iInterface;
            }

            return new Proxy(binder);
        }

        public static class Proxy implements ISourceManagerAidl {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean setNoSignalStandbyEnable(boolean enabled) throws RemoteException {
                final Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Parcels carry the boolean as an int, 1 for true and 0 for false.
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(TRANSACTION_28, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply counts as success, so a service reply of 2 also gives
                    // true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String DESCRIPTOR = "xbh.platform.aidl.ISourceManagerAidl";

    boolean setNoSignalStandbyEnable(boolean enabled) throws RemoteException;

    /**
     * 1 + 39 = 40 = 0x28; the code must match the service's numbering.
     */
    int TRANSACTION_28 = IBinder.FIRST_CALL_TRANSACTION + 39;//0x28
}
