package sos.extra.sysprops.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface ISystemProperties extends IInterface {

    String DESCRIPTOR = "sos.extra.sysprops.aidl.ISystemProperties";

    boolean canGet(String name) throws RemoteException;

    boolean canSet(String name, String value) throws RemoteException;

    String get(String name) throws RemoteException;

    void set(String name, String value) throws RemoteException;

    abstract class Stub extends Binder implements ISystemProperties {

        static final int TRANSACTION_canGet = 2;
        static final int TRANSACTION_canSet = 3;
        static final int TRANSACTION_get = 4;
        static final int TRANSACTION_set = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemProperties asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISystemProperties)
                return (ISystemProperties) local;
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
            if (code == TRANSACTION_canGet) {
                boolean r = canGet(data.readString());
                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
            } else if (code == TRANSACTION_canSet) {
                String name = data.readString();
                String value = data.readString();
                boolean r = canSet(name, value);
                reply.writeNoException();
                reply.writeInt(r ? 1 : 0);
            } else if (code == TRANSACTION_get) {
                String r = get(data.readString());
                reply.writeNoException();
                reply.writeString(r);
            } else if (code == TRANSACTION_set) {
                String name = data.readString();
                String value = data.readString();
                set(name, value);
                reply.writeNoException();
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        private static class Proxy implements ISystemProperties {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel request(String... args) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                for (String arg : args)
                    data.writeString(arg);
                return data;
            }

            @Override
            public boolean canGet(String name) throws RemoteException {
                Parcel reply = call(TRANSACTION_canGet, request(name));
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean canSet(String name, String value) throws RemoteException {
                Parcel reply = call(TRANSACTION_canSet, request(name, value));
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String get(String name) throws RemoteException {
                Parcel reply = call(TRANSACTION_get, request(name));
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void set(String name, String value) throws RemoteException {
                call(TRANSACTION_set, request(name, value)).recycle();
            }
        }
    }
}
