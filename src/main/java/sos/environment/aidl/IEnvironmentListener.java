/*
 * Defines a Binder interface for telling a remote party that the environment changed. asInterface
 * returns the local object when the binder was attached in the same process. Otherwise it wraps
 * the binder in a Proxy that sends the call as a one-way transaction.
 */
package sos.environment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEnvironmentListener extends IInterface {
    /**
     * Replacing '$' with '.' gives the dotted interface name, which both sides use as the
     * interface token.
     */
    public static final String DESCRIPTOR = "sos$environment$aidl$IEnvironmentListener".replace('$', '.');

    void onEnvironmentChanged() throws RemoteException;

    public static abstract class Stub extends Binder implements IEnvironmentListener {

        public static final class Proxy implements IEnvironmentListener {
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // sos.environment.aidl.IEnvironmentListener
            public void onEnvironmentChanged() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(IEnvironmentListener.DESCRIPTOR);
                    // Sends code 1 with flag 1 (one-way) and no reply parcel, so the caller does
                    // not wait for the listener. A false result means the remote did not handle
                    // the code.
                    if (!this.remote.transact(1, parcelObtain, null, 1)) {
                        throw new RemoteException("Method onEnvironmentChanged is unimplemented.");
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    parcelObtain.recycle();
                }
            }
        }

        public static IEnvironmentListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            String str = IEnvironmentListener.DESCRIPTOR;
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(str);
            // A null or foreign local interface means the binder is remote, so calls go through a
            // Proxy.
            if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IEnvironmentListener)) {
                return new Stub.Proxy(iBinder);
            }
            return (IEnvironmentListener) iInterfaceQueryLocalInterface;
        }
    }
}
