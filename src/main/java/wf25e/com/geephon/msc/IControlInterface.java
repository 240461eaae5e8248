/*
 * Binder interface of the control service, with three calls: get reads a string by int key, set
 * writes a string by key and reports success, and registerObserver hands over a callback.
 * Stub.asInterface returns the local object when the binder lives in this process. Otherwise it
 * wraps the binder in Proxy, which sends each call as a synchronous Parcel transaction (code 2, 3
 * or 4) and reads the reply.
 */
package wf25e.com.geephon.msc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IControlInterface extends IInterface {
    String get(int i) throws RemoteException;

    void registerObserver(ControlObserver controlObserver) throws RemoteException;

    boolean set(int i, String str) throws RemoteException;

    public static abstract class Stub extends Binder implements IControlInterface {
        public static IControlInterface asInterface(IBinder iBinder) {
            // A null binder yields null, not a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.geephon.msc.IControlInterface");
            // A local object of any other type is treated as remote and wrapped.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IControlInterface)) {
                return new Proxy(iBinder);
            }
            return (IControlInterface) queryLocalInterface;
        }

        public static class Proxy implements IControlInterface {
            public final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void registerObserver(ControlObserver controlObserver) throws RemoteException {
                // Request and reply parcels are taken from the pool and recycled in finally, both
                // on success and on exception.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.geephon.msc.IControlInterface");
                    obtain.writeStrongInterface(controlObserver);
                    // Flags 0 make the call block until the service replies; readException
                    // rethrows any exception the service reported.
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String get(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.geephon.msc.IControlInterface");
                    obtain.writeInt(i);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // The reply string can be null, which callers such as readIntSetting must
                    // handle.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean set(int i, String str) throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.geephon.msc.IControlInterface");
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    // Booleans come back as ints, and any non-zero value means the service
                    // accepted the write.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
