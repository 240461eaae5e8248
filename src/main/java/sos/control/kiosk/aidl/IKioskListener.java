package sos.control.kiosk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@Deprecated
public interface IKioskListener extends IInterface {

    /**
     * This resolves to "sos.control.kiosk.aidl.IKioskListener" and must match the token checked on
     * the receiving side.
     */
    String DESCRIPTOR = "sos$control$kiosk$aidl$IKioskListener".replace('$', '.');

    void onKioskModeEnabled(boolean enabled) throws RemoteException;

    @Deprecated
    abstract class Stub extends Binder implements IKioskListener {

        /**
         * Cast an IBinder object into an sos.control.kiosk.aidl.IKioskListener
         * interface, generating a proxy if needed.
         */
        public static IKioskListener asInterface(IBinder obj) {
            // A null binder yields a null listener.
            if (obj == null) {
                return null;
            }
            IInterface iin =
                obj.queryLocalInterface(DESCRIPTOR);
            // A binder in the same process returns its local object, so calls skip parceling.
            if ((iin != null) && (iin instanceof IKioskListener)) {
                return (IKioskListener) iin;
            }
            return new Proxy(obj);
        }

        @Deprecated
        public static final class Proxy implements IKioskListener {

            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onKioskModeEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0.
                    _data.writeInt((enabled ? 1 : 0));
                    // Code 2 is sent with flag 1 (one-way) and no reply, so remote failures are
                    // not reported here. Only a false return from transact raises an error.
                    if (!remote.transact(2, _data, null, 1)) {
                        throw new RemoteException("Method onKioskModeEnabled is unimplemented.");
                    }
                } finally {
                    // The parcel is recycled even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
