/*
 * Defines a one-way binder callback that carries an ADB enabled flag. Stub.asInterface turns a
 * binder into a listener, returning the object itself when it lives in this process and otherwise
 * wrapping it in Proxy. Proxy marshals each call into a parcel and sends it without waiting for a
 * reply.
 */
package sos.adb.manager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdbEnabledListener extends IInterface {
    /**
     * Interface token written at the start of every call; it must match the token the receiving
     * side expects.
     */
    String DESCRIPTOR = "sos$adb$manager$aidl$IAdbEnabledListener".replace('$', '.');

    void onAdbEnabled(boolean z) throws RemoteException;

    public static abstract class Stub extends Binder implements IAdbEnabledListener {
        public static IAdbEnabledListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IAdbEnabledListener.DESCRIPTOR);
            // A same-process binder hands back the real object, so calls skip parceling entirely.
            if (queryLocalInterface != null && (queryLocalInterface instanceof IAdbEnabledListener)) {
                return (IAdbEnabledListener) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static final class Proxy implements IAdbEnabledListener {
            public final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // sos.adb.manager.aidl.IAdbEnabledListener, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // sos.adb.manager.aidl.IAdbEnabledListener
            public void onAdbEnabled(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IAdbEnabledListener.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    // Sends code 2 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so the
                    // call returns at once. A false result means the remote binder did not handle
                    // the code.
                    if (!this.mRemote.transact(2, obtain, null, 1)) {
                        throw new RemoteException("Method onAdbEnabled is unimplemented.");
                    }
                } finally {
                    // Recycles the parcel on every path, including when transact throws.
                    obtain.recycle();
                }
            }
        }
    }
}
