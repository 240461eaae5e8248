/*
 * Defines the one-way Binder callback that delivers orientation changes to a listener. A caller
 * calls onOrientation on a Proxy, which packs the value into a Parcel and sends transaction 2 to
 * the remote binder. The receiving Stub unpacks it and runs its own onOrientation. asInterface
 * picks the side: the local object when the binder lives in this process, a Proxy otherwise. Both
 * sides must use the same descriptor string, or enforceInterface rejects the call.
 */
package sos.control.screen.orientation.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOrientationListener extends IInterface {
    void onOrientation(OrientationProto orientation);


    /**
     * Subclasses implement onOrientation; the constructor registers this object under the
     * descriptor so queryLocalInterface can find it in-process.
     */
    abstract class Stub extends Binder implements IOrientationListener {
        public Stub() {
            this.attachInterface(this, "sos.control.screen.orientation.aidl.IOrientationListener");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 2 is the proxy's onOrientation; other codes go to Binder's default handling.
            if (code == 2) {
                data.enforceInterface("sos.control.screen.orientation.aidl.IOrientationListener");
                // A leading int of 0 means null, matching the flag the Proxy writes; any nonzero
                // value means an OrientationProto follows.
                onOrientation(data.readInt() != 0 ? OrientationProto.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static IOrientationListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("sos.control.screen.orientation.aidl.IOrientationListener");
            if (iInterface == null || !(iInterface instanceof IOrientationListener)) {
                // No matching local interface means the binder is remote, so calls are wrapped for
                // marshalling.
                return new Proxy(binder);
            }
            return (IOrientationListener) iInterface;
        }

        public static class Proxy implements IOrientationListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onOrientation(OrientationProto orientation) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("sos.control.screen.orientation.aidl.IOrientationListener");
                        if (orientation != null) {
                            _data.writeInt(1);
                            orientation.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // No reply Parcel is passed and flags 1 is FLAG_ONEWAY, so the call
                        // returns without waiting for the listener to run.
                        remote.transact(2, _data, null, 1);
                    } finally {
                        // Recycling in finally returns the pooled Parcel even when transact
                        // throws.
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    // RemoteException and any other failure escape unchecked, since onOrientation
                    // declares no exceptions.
                    throw sneakyThrow(e);
                }
            }

            // Throws any exception, checked ones included, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
