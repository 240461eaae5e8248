package sos.extra.capabilities.management.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IManagementCapabilities extends IInterface {

    String DESCRIPTOR = "sos.extra.capabilities.management.aidl.IManagementCapabilities";

    int getInterfaceVersion() throws RemoteException;

    /** Names of the ManagementCapability constants the device knows. */
    String[] getAllCapabilities() throws RemoteException;

    boolean isSupported(String capability) throws RemoteException;

    abstract class Stub extends Binder implements IManagementCapabilities {

        static final int TRANSACTION_getAllCapabilities = 2;
        static final int TRANSACTION_isSupported = 3;
        static final int TRANSACTION_getInterfaceVersion = 0xFFFFFF;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IManagementCapabilities asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IManagementCapabilities)
                return (IManagementCapabilities) local;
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
            if (code == TRANSACTION_getInterfaceVersion) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            if (code == TRANSACTION_getAllCapabilities) {
                String[] r = getAllCapabilities();
                reply.writeNoException();
                reply.writeStringArray(r);
            } else if (code == TRANSACTION_isSupported) {
                boolean r = isSupported(data.readString());
                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        private static class Proxy implements IManagementCapabilities {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getInterfaceVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getInterfaceVersion, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String[] getAllCapabilities() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAllCapabilities, data, reply, 0);
                    reply.readException();
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported(String capability) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(capability);
                    remote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
