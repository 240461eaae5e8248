/*
 * Defines a binder callback that receives one brightness float. asInterface returns the object
 * itself when the binder is local to this process and otherwise wraps it in Proxy. Proxy writes
 * the interface token and the float into a pooled parcel and sends it as a one-way transaction
 * that has no reply.
 */
package sos.control.brightness.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBrightnessListener extends IInterface {

    public static abstract class Stub extends Binder implements IBrightnessListener {

        public static final class Proxy implements IBrightnessListener {

            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onBrightness(float brightness) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBrightnessListener.DESCRIPTOR);
                    _data.writeFloat(brightness);
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply
                    // parcel is passed; a false result means the remote side did not handle code
                    // 2.
                    if (!this.remote.transact(2, _data, null, 1)) {
                        throw new RemoteException("Method onBrightness is unimplemented.");
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }

        public static IBrightnessListener asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface iin = b.queryLocalInterface(IBrightnessListener.DESCRIPTOR);
            // If no local object is found, or the one found is not this interface type, the binder
            // is treated as remote.
            if (iin == null || !(iin instanceof IBrightnessListener)) {
                return new Proxy(b);
            }
            return (IBrightnessListener) iin;
        }

    }

    /**
     * The dotted name serves both as the token Proxy writes and as the key for
     * queryLocalInterface.
     */
    static final String DESCRIPTOR = "sos$control$brightness$aidl$IBrightnessListener".replace('$', '.');

    void onBrightness(float brightness) throws RemoteException;

}
