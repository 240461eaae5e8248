/*
 * Defines the callback through which package-list changes are reported over binder.
 * Stub.asInterface turns a raw IBinder into a listener, preferring the in-process object and
 * otherwise wrapping the binder in a Proxy. Proxy.onPackagesChanged sends a one-way transaction
 * that carries only the interface token.
 */
package sos.info.packages.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("deprecation")
public interface IPackageListListener extends IInterface {
    public static final String DESCRIPTOR = "sos$info$packages$aidl$IPackageListListener".replace('$', '.');

    public abstract void onPackagesChanged();

    public static abstract class Stub extends Binder implements IPackageListListener {
        public static IPackageListListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local interface comes back only when the binder was attached in this process under
            // this descriptor; the instanceof check guards against another type registered under
            // it.
            IInterface iin = obj.queryLocalInterface(IPackageListListener.DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPackageListListener))) {
                return ((IPackageListListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        public static final class Proxy implements IPackageListListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override public IBinder asBinder() {
                return this.remote;
            }

            @Override public void onPackagesChanged() {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(IPackageListListener.DESCRIPTOR);
                        // FLAG_ONEWAY with a null reply returns without waiting for the listener.
                        // A false status means the remote side did not handle code 2.
                        boolean _status = this.remote.transact(2, _data, null, android.os.IBinder .FLAG_ONEWAY);
                        if (!_status) {
                            throw new RemoteException("Method onPackagesChanged is unimplemented.");
                        }
                    } finally {
                        // Recycling in finally returns the parcel to the pool even when transact
                        // throws.
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    // onPackagesChanged declares no exceptions, so the checked RemoteException
                    // leaves through rethrow unchanged.
                    throw rethrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so nothing is checked at runtime. The method never
                // returns normally; the RuntimeException return type only lets callers write throw
                // rethrow(e).
                throw (T) thrown;
            }
        }

    }

}
