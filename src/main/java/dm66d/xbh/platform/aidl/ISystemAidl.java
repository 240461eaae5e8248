/*
 * Client proxy for the system Binder interface, reached through IPlatformAidl.getSystemInterface.
 * The Proxy sends two calls: one reads an int status, the other sends an int and decodes a
 * boolean. Both write the token, transact synchronously, rethrow a remote exception and recycle
 * their parcels. The status getter declares no checked exception, so it rethrows failures through
 * unchecked instead.
 */
package dm66d.xbh.platform.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemAidl extends IInterface {
    abstract class Stub extends Binder implements ISystemAidl {
        public static ISystemAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISystemAidl) {
                return (ISystemAidl) iInterface;
            }

            return new Proxy(binder);
        }

        public static class Proxy implements ISystemAidl {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getScreenBlankStatus() {
                // The interface method declares no RemoteException, so any failure, including a
                // checked RemoteException from transact, is caught and rethrown unchanged through
                // unchecked.
                try {
                    final Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(TRANSACTION_88, _data, _reply, 0);
                        _reply.readException();
                        // The int is returned as the service sent it; this code gives it no
                        // meaning.
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable throwable) {
                    // unchecked always throws, and the throw keyword only satisfies the compiler
                    // that no value is needed.
                    throw unchecked(throwable);
                }
            }

            @Override
            public boolean setCustomIRRemoteControllerLockStatus(int lockStatus) throws RemoteException {
                final Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The lock status goes out as a raw int; its values are interpreted by the
                    // service.
                    _data.writeInt(lockStatus);
                    remote.transact(TRANSACTION_C6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows any throwable, checked or not, without wrapping it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException unchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    String DESCRIPTOR = "xbh.platform.aidl.ISystemAidl";

    int getScreenBlankStatus();

    boolean setCustomIRRemoteControllerLockStatus(int lockStatus) throws RemoteException;

    /**
     * 1 + 135 = 136 = 0x88 and 1 + 197 = 198 = 0xC6.
     */
    int TRANSACTION_88 = IBinder.FIRST_CALL_TRANSACTION + 135;//0x88
    int TRANSACTION_C6 = IBinder.FIRST_CALL_TRANSACTION + 197;//0xC6
}
