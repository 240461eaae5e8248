package sos.control.kiosk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKioskModeChangedListener extends IInterface {

    /**
     * This resolves to "sos.control.kiosk.aidl.IKioskModeChangedListener" and must match on both
     * sides.
     */
    String DESCRIPTOR = "sos$control$kiosk$aidl$IKioskModeChangedListener".replace('$', '.');

    void onKioskModeChanged(String mode) throws RemoteException;

    abstract class Stub extends Binder implements IKioskModeChangedListener {

        /**
         * Cast an IBinder object into an sos.control.kiosk.aidl.IKioskModeChangedListener
         * interface, generating a proxy if needed.
         */
        public static IKioskModeChangedListener asInterface(IBinder obj) {
            // A null binder yields a null listener.
            if (obj == null) {
                return null;
            }
            IInterface iin =
                obj.queryLocalInterface(DESCRIPTOR);
            // A binder in the same process returns its local object directly, with no proxy.
            if ((iin != null) && (iin instanceof IKioskModeChangedListener)) {
                return (IKioskModeChangedListener) iin;
            }
            return new Proxy(obj);
        }

        public static final class Proxy implements IKioskModeChangedListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onKioskModeChanged(String mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null mode is written as a null string.
                    _data.writeString(mode);
                    // The call is one-way, so the caller does not wait and remote exceptions never
                    // come back. Only a false return from transact raises an error.
                    if (!remote.transact(2, _data, null, FLAG_ONEWAY)) {
                        throw new RemoteException("Method onKioskModeChanged is unimplemented.");
                    }
                } finally {
                    // The parcel is recycled on every path.
                    _data.recycle();
                }
            }
        }
    }
}
