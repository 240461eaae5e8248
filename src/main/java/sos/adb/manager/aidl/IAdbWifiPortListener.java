/*
 * Defines a one-way binder callback that delivers the ADB Wi-Fi port as an int. Stub.asInterface
 * reuses a same-process implementation or wraps a remote binder in Proxy. Proxy sends each port
 * update as a fire-and-forget transaction.
 */
package sos.adb.manager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdbWifiPortListener extends IInterface {
    String DESCRIPTOR = "sos$adb$manager$aidl$IAdbWifiPortListener".replace('$', '.');

    void onAdbWifiPort(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements IAdbWifiPortListener {
        public static IAdbWifiPortListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IAdbWifiPortListener.DESCRIPTOR);
            // The instanceof check guards against a local interface registered under the same
            // descriptor but of another type.
            if (queryLocalInterface != null && (queryLocalInterface instanceof IAdbWifiPortListener)) {
                return (IAdbWifiPortListener) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static final class Proxy implements IAdbWifiPortListener {
            public final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // sos.adb.manager.aidl.IAdbWifiPortListener, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // sos.adb.manager.aidl.IAdbWifiPortListener
            public void onAdbWifiPort(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IAdbWifiPortListener.DESCRIPTOR);
                    // The port is sent unchanged; the value's range and meaning are defined by
                    // whoever implements getAdbWifiPort.
                    obtain.writeInt(i);
                    // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel. A false return
                    // means the code was unhandled on the other side.
                    if (!this.mRemote.transact(1, obtain, null, 1)) {
                        throw new RemoteException("Method onAdbWifiPort is unimplemented.");
                    }
                } finally {
                    // Recycles the parcel whether or not the transaction succeeds.
                    obtain.recycle();
                }
            }
        }
    }
}
