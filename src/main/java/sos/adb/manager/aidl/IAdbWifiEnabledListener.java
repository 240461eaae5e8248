/*
 * Defines a one-way binder callback that reports whether ADB over Wi-Fi is enabled.
 * Stub.asInterface returns the local implementation when the binder belongs to this process and
 * otherwise wraps it in Proxy. Proxy writes the interface token and the flag into a parcel and
 * fires it without a reply.
 */
package sos.adb.manager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdbWifiEnabledListener extends IInterface {
    /**
     * Token checked by the receiver before it reads the arguments; both sides must use the same
     * string.
     */
    String DESCRIPTOR = "sos$adb$manager$aidl$IAdbWifiEnabledListener".replace('$', '.');

    void onAdbWifiEnabled(boolean z) throws RemoteException;

    public static abstract class Stub extends Binder implements IAdbWifiEnabledListener {
        public static IAdbWifiEnabledListener asInterface(IBinder iBinder) {
            // A null binder, such as an unregistered slot, maps to a null listener.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IAdbWifiEnabledListener.DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IAdbWifiEnabledListener)) {
                return (IAdbWifiEnabledListener) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static final class Proxy implements IAdbWifiEnabledListener {
            public final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // sos.adb.manager.aidl.IAdbWifiEnabledListener, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // sos.adb.manager.aidl.IAdbWifiEnabledListener
            public void onAdbWifiEnabled(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IAdbWifiEnabledListener.DESCRIPTOR);
                    // Booleans travel as an int, 1 for true and 0 for false.
                    obtain.writeInt(z ? 1 : 0);
                    // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) and a null reply, so the caller
                    // never blocks. A false result means the receiver did not recognise the code.
                    if (!this.mRemote.transact(1, obtain, null, 1)) {
                        throw new RemoteException("Method onAdbWifiEnabled is unimplemented.");
                    }
                } finally {
                    // Releases the pooled parcel even when transact throws.
                    obtain.recycle();
                }
            }
        }
    }
}
