/*
 * Defines a one-method binder callback that receives temperature values, along with the
 * client-side code that reaches it. Stub.asInterface turns an IBinder into a listener. It hands
 * back the local object when the binder lives in this process and wraps it in a Proxy otherwise.
 * The Proxy packs each reading into a Parcel and sends it as a one-way transaction, so the caller
 * does not wait for the listener.
 */
package sos.info.temperature.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITemperatureListener extends IInterface {
    String DESCRIPTOR = "sos$info$temperature$aidl$ITemperatureListener".replace('$', '.');

    void onTemperature(double d);

    public abstract class Stub extends Binder implements ITemperatureListener {
        /**
         * Returns null for a null binder. queryLocalInterface finds an object only for a binder
         * that attached this DESCRIPTOR in the same process.
         */
        public static ITemperatureListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ITemperatureListener)) {
                return new Proxy(obj);
            }
            return (ITemperatureListener) iin;
        }

        public static final class Proxy implements ITemperatureListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onTemperature(double temperature) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeDouble(temperature);
                        // Uses transaction code 2 with FLAG_ONEWAY and no reply parcel, so the
                        // receiver must read the interface token and then one double, in that
                        // order. A false return means the remote side did not handle the code.
                        if (!remote.transact(2, _data, (Parcel) null, IBinder.FLAG_ONEWAY)) {
                            throw new RemoteException("Method onTemperature is unimplemented.");
                        }
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    // Any failure, including the checked RemoteException, leaves through
                    // sneakyThrow unwrapped. sneakyThrow never returns; its return type only lets
                    // this line use throw.
                    throw sneakyThrow(e);
                }
            }

            // Rethrows any throwable, including checked ones, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
