/*
 * Defines a Binder callback that carries one enabled flag, plus the client-side code to invoke it
 * in another process. Stub.asInterface gives back the local listener when queryLocalInterface
 * finds one, and otherwise wraps the binder in Proxy. Proxy.onEnabled sends the token and the flag
 * as an int, 1 or 0, under transaction code 2.
 */
package sos.debug.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDebugListener extends IInterface {

    public void onEnabled(boolean enabled) throws RemoteException;

    public static final String DESCRIPTOR = "sos$debug$aidl$IDebugListener".replace('$', '.');

    public abstract class Stub extends Binder implements IDebugListener {

        public static IDebugListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDebugListener)) {
                return new Proxy(iBinder);
            }
            return (IDebugListener) queryLocalInterface;
        }

        public static final class Proxy implements IDebugListener {

            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onEnabled(boolean z) throws RemoteException {
                Parcel instance = Parcel.obtain();
                try {
                    instance.writeInterfaceToken(IDebugListener.DESCRIPTOR);
                    instance.writeInt(z ? 1 : 0);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                    // does not wait. A false return, meaning the code was not handled, is thrown
                    // as the declared RemoteException.
                    if (!this.remote.transact(2, instance, null, 1)) {
                        throw new RemoteException("Method onEnabled is unimplemented.");
                    }
                } finally {
                    instance.recycle();
                }
            }
        }
    }
}
