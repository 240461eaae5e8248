/*
 * Binder interface for registering and unregistering IMediaProjectionListener callbacks across
 * processes. Proxy writes the interface token and the listener's binder, makes a blocking call
 * with code 1 or 2, and checks the reply's status header. Stub reverses this: it turns the binder
 * back into a listener with IMediaProjectionListener.Stub.asInterface, calls registerListener or
 * unregisterListener, and writes a success header with no result. Only the Stub side answers
 * version queries.
 */
package sos.control.screenshot.mediaprojection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IMediaProjectionManager extends IInterface {

    public static final String DESCRIPTOR = IMediaProjectionManager.class.getName().replace('$', '.');

    public int getInterfaceVersion();

    public void registerListener(IMediaProjectionListener listener);

    public void unregisterListener(IMediaProjectionListener listener);

    public abstract class Stub extends Binder implements IMediaProjectionManager {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMediaProjectionManager asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A manager in this process is returned as itself, so its calls skip parcelling; any
            // other binder is wrapped in a Proxy.
            if (iInterface != null && iInterface instanceof IMediaProjectionManager) {
                return (IMediaProjectionManager) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // The exception propagates for a missing reply parcel or a non-zero
                // BinderExceptions code; only code 0 is passed to restoreParcelOnError.
                if (reply == null || BinderExceptions.exceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are Binder's user range and must carry the token; system
            // codes skip the check.
            if (1 <= code && code < 16777216) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            // Code 1 registers and code 2 unregisters; any other code gets Binder's default
            // handling.
            if (code != 1) {
                if (code != 2) {
                    return super.onTransact(code, data, reply, flags);
                }
                // A null binder becomes a null listener; a listener from this process comes back
                // as the original object, otherwise as a Proxy.
                unregisterListener(IMediaProjectionListener.Stub.asInterface(data.readStrongBinder()));
                // Proxy reads this header before it returns, so it must be written even though
                // there is no result.
                reply.writeNoException();
            } else {

                registerListener(IMediaProjectionListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            }
            return true;
        }

        public static final class Proxy implements IMediaProjectionManager {

            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            // Version queries are not supported by this proxy.
            @Override
            public int getInterfaceVersion() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void registerListener(IMediaProjectionListener listener) {
                try {
                    Parcel parcelCreate = Parcel.obtain();
                    // A second parcel holds the reply, because flags 0 makes transact wait for the
                    // remote side.
                    Parcel parcelCreate2 = Parcel.obtain();
                    try {
                        parcelCreate.writeInterfaceToken(DESCRIPTOR);
                        // Sends the listener's binder so that the remote side can later call
                        // onStart and onStop back through it.
                        parcelCreate.writeStrongInterface(listener);
                        // False means the remote side did not handle code 1.
                        if (!this.remote.transact(1, parcelCreate, parcelCreate2, 0)) {
                            throw new RemoteException("Method registerListener is unimplemented.");
                        }
                        // Checks the status header the Stub writes with writeNoException, using
                        // Proxy's class loader.
                        BinderExceptions.readException(parcelCreate2, Proxy.class.getClassLoader());
                    } finally {
                        // Both parcels go back to the pool, reply first, even if transact or the
                        // status check throws.
                        parcelCreate2.recycle();
                        parcelCreate.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void unregisterListener(IMediaProjectionListener listener) {
                try {
                    Parcel parcelCreate = Parcel.obtain();
                    Parcel parcelCreate2 = Parcel.obtain();
                    try {
                        parcelCreate.writeInterfaceToken(DESCRIPTOR);
                        parcelCreate.writeStrongInterface(listener);
                        if (!this.remote.transact(2, parcelCreate, parcelCreate2, 0)) {
                            throw new RemoteException("Method unregisterListener is unimplemented.");
                        }
                        // Same status check as in registerListener, after a blocking call with
                        // code 2.
                        BinderExceptions.readException(parcelCreate2, Proxy.class.getClassLoader());
                    } finally {
                        parcelCreate2.recycle();
                        parcelCreate.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions without declaring them.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The unchecked cast throws the original Throwable unchanged; with T inferred as
                // RuntimeException at the call site, callers need no throws clause.
                throw (T) thrown;
            }
        }
    }
}
