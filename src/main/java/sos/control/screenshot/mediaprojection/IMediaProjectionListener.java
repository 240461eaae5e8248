/*
 * Binder interface for start and stop notifications, with a Stub for the receiving side and a
 * Proxy for the sending side. asInterface picks between them: an object in the same process is
 * used directly, otherwise calls go through Proxy. Proxy sends codes 2 and 3 as one-way calls with
 * no reply parcel, and Stub dispatches those codes to onStart and onStop. Only the Stub answers
 * version queries, through code 16777215.
 */
package sos.control.screenshot.mediaprojection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IMediaProjectionListener extends IInterface {

    public static final String DESCRIPTOR = IMediaProjectionListener.class.getName().replace('$', '.');

    public int getInterfaceVersion();

    public void onStart();

    public void onStop();

    public abstract class Stub extends Binder implements IMediaProjectionListener {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null rather than a proxy.
         */
        public static IMediaProjectionListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns non-null only for a binder in this process that was
            // attached under the same descriptor.
            if (iInterface != null && iInterface instanceof IMediaProjectionListener) {
                return (IMediaProjectionListener) iInterface;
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
                // The exception propagates when there is no reply parcel or when BinderExceptions
                // reports a non-zero code; otherwise it goes to restoreParcelOnError.
                if (reply == null || BinderExceptions.exceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-defined codes 1 through 16777215 must carry the interface token; system codes
            // skip the check.
            if (1 <= code && code < 16777216) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            // Nothing is written to the reply for onStart or onStop, which matches the one-way
            // calls Proxy makes.
            if (code == 2) {
                onStart();
            } else {
                if (code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                onStop();
            }
            return true;
        }

        public static final class Proxy implements IMediaProjectionListener {

            /**
             * Every call is sent through this binder; asBinder returns it so that the proxy itself
             * can be written into a parcel.
             */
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
            public void onStart() {
                try {
                    Parcel parcelCreate = Parcel.obtain();
                    try {
                        parcelCreate.writeInterfaceToken(DESCRIPTOR);
                        // Flag 1 is FLAG_ONEWAY, so transact returns without waiting for onStart
                        // to run and remote exceptions never reach this caller; false means the
                        // remote side did not handle code 2.
                        if (!this.remote.transact(2, parcelCreate, null, 1)) {
                            throw new RemoteException("Method onStart is unimplemented.");
                        }
                    } finally {
                        // Recycling in finally returns the parcel to the pool even when transact
                        // throws.
                        parcelCreate.recycle();
                    }
                } catch (Throwable thrown) {
                    // The RemoteException thrown above is caught here as well and rethrown
                    // unchanged, without a throws clause.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onStop() {
                try {
                    Parcel parcelCreate = Parcel.obtain();
                    try {
                        parcelCreate.writeInterfaceToken(DESCRIPTOR);
                        if (!this.remote.transact(3, parcelCreate, null, 1)) {
                            throw new RemoteException("Method onStop is unimplemented.");
                        }
                    } finally {
                        parcelCreate.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions without declaring them.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Erasure makes this cast unchecked, so the original Throwable is thrown as-is. T
                // is inferred as RuntimeException at the call site, so no throws clause is needed,
                // and throw sneakyThrow(...) compiles even though nothing is returned.
                throw (T) thrown;
            }
        }
    }
}
