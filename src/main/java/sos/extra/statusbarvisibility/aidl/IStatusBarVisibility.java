package sos.extra.statusbarvisibility.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IStatusBarVisibility extends IInterface {

    String DESCRIPTOR = "sos.extra.statusbarvisibility.aidl.IStatusBarVisibility";

    boolean canControl() throws RemoteException;

    /** Masks as StatusBarManager.disable takes them. */
    void disable(int disableMask, int requestMask) throws RemoteException;

    abstract class Stub extends Binder implements IStatusBarVisibility {

        static final int TRANSACTION_canControl = 2;
        static final int TRANSACTION_disable = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStatusBarVisibility asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStatusBarVisibility)
                return (IStatusBarVisibility) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return dispatchTransaction(code, data, reply, flags);
            } catch (Exception e) {
                if (reply == null || BinderExceptions.rethrowFlag(e) != 0)
                    throw e;
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= 1 && code <= 0xFFFFFF)
                data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_canControl) {
                boolean r = canControl();
                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
            } else if (code == TRANSACTION_disable) {
                int disableMask = data.readInt();
                int requestMask = data.readInt();
                disable(disableMask, requestMask);
                reply.writeNoException();
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        private static class Proxy implements IStatusBarVisibility {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean canControl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_canControl, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disable(int disableMask, int requestMask) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(disableMask);
                    data.writeInt(requestMask);
                    remote.transact(TRANSACTION_disable, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
