/*
 * Binder callback that reports whether content is on. asInterface turns an IBinder into this type.
 * It returns the local object when the binder lives in this process and implements the interface,
 * otherwise a Proxy. The Proxy sends each call as a one-way transaction.
 */
package sos.control.power.content.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IContentPowerListener extends IInterface {
    void onContentOn(boolean z) throws RemoteException;

    String DESCRIPTOR = "sos$control$power$content$aidl$IContentPowerListener".replace('$', '.');

    public abstract static class Stub extends Binder implements IContentPowerListener {
        public static IContentPowerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IContentPowerListener)) {
                return (IContentPowerListener) iin;
            }

            return new Proxy(obj);
        }

        public static final class Proxy implements IContentPowerListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onContentOn(boolean z) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(z ? 1 : 0);
                    // One-way with no reply parcel, so the caller does not wait for the listener.
                    // A false return from transact means the remote did not handle code 2 and
                    // becomes a RemoteException. The parcel is recycled in finally on every path.
                    if (!remote.transact(2, _data, null, FLAG_ONEWAY)) {
                        throw new RemoteException("Method onContentOn is unimplemented.");
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
