package sos.cc.extra.image.hash.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ImageHasherParcelConsumer;

/**
 * The image hashers of the :content process by algorithm name, handed out by ImageHasherManagerService
 * and by ICloudControlManager. A hasher map travels as its size, then each (name, hasher binder) pair.
 */
public interface IImageHasherManager extends IInterface {

    String DESCRIPTOR = "sos.cc.extra.image.hash.aidl.IImageHasherManager";

    int TRANSACTION_getImageHashers = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_getImageHasher = IBinder.FIRST_CALL_TRANSACTION + 1;

    Map<String, IImageHasher> getImageHashers() throws RemoteException;

    /** The hasher of that name, null when there is none. */
    IImageHasher getImageHasher(String name) throws RemoteException;

    abstract class Stub extends Binder implements IImageHasherManager {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImageHasherManager asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImageHasherManager)
                return (IImageHasherManager) local;
            return new Proxy(binder);
        }

        /** Writes one (name, hasher) pair of a hasher map: the name, then the hasher binder. */
        public static void writeEntry(Parcel parcel, String name, IImageHasher hasher) {
            parcel.writeString(name);
            parcel.writeStrongInterface(hasher);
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
                case TRANSACTION_getImageHashers: {
                    data.enforceInterface(DESCRIPTOR);
                    Map<String, IImageHasher> result = getImageHashers();
                    reply.writeNoException();
                    reply.writeInt(result.size());
                    result.forEach(new ImageHasherParcelConsumer(reply));
                    return true;
                }
                case TRANSACTION_getImageHasher: {
                    data.enforceInterface(DESCRIPTOR);
                    IImageHasher result = getImageHasher(data.readString());
                    reply.writeNoException();
                    reply.writeStrongInterface(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IImageHasherManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Map<String, IImageHasher> getImageHashers() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getImageHashers, data, reply, 0);
                    reply.readException();
                    int size = reply.readInt();
                    Map<String, IImageHasher> result = new LinkedHashMap<>();
                    for (int i = 0; i < size; i++) {
                        String name = reply.readString();
                        result.put(name, IImageHasher.Stub.asInterface(reply.readStrongBinder()));
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IImageHasher getImageHasher(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    remote.transact(TRANSACTION_getImageHasher, data, reply, 0);
                    reply.readException();
                    return IImageHasher.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
