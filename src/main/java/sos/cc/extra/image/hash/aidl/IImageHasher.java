package sos.cc.extra.image.hash.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One image hasher, sent by name inside IImageHasherManager's hasher maps. The file is named by
 * its path, which the hashing process must be able to read; the hash comes back in hexadecimal.
 */
public interface IImageHasher extends IInterface {

    String DESCRIPTOR = "sos.cc.extra.image.hash.aidl.IImageHasher";

    int TRANSACTION_getBits = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_hashFile = IBinder.FIRST_CALL_TRANSACTION + 1;

    int getBits() throws RemoteException;

    String hashFile(String path) throws RemoteException;

    abstract class Stub extends Binder implements IImageHasher {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImageHasher asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImageHasher)
                return (IImageHasher) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBits: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getBits();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_hashFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = hashFile(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IImageHasher {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getBits() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getBits, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String hashFile(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    remote.transact(TRANSACTION_hashFile, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
