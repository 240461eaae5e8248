/*
 * Defines the binder interface for fetching network interfaces across processes, with Stub as the
 * server side. A service subclasses Stub and implements getNetworkInterfaces. onTransact then
 * answers each incoming call by writing the returned list into the reply parcel.
 */
package sos.info.network.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.util.List;

public interface INetworkInfoProvider extends IInterface {
    abstract class Stub extends Binder implements INetworkInfoProvider {
        //region Constructor
        public Stub() {
            // Registers this object under DESCRIPTOR, so a caller in the same process can get it
            // back from queryLocalInterface instead of going through parcels.
            attachInterface(this, INetworkInfoProvider.Stub.DESCRIPTOR);
        }
        //endregion

        //region Public properties
        @Override
        public IBinder asBinder() {
            return this;
        }
        //endregion

        //region Binder
        @Override
        public boolean onTransact(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags) throws RemoteException {
            // Only codes in the call range carry the interface token. enforceInterface reads that
            // token and throws if it differs from DESCRIPTOR, so system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(INetworkInfoProvider.Stub.DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(INetworkInfoProvider.Stub.DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getNetworkInterfaces: {
                    List<NicProto> networkInterfaces = this.getNetworkInterfaces();
                    reply.writeNoException();
                    // Typed list: size (-1 for null), then a presence flag before each item
                    if (networkInterfaces == null) {
                        reply.writeInt(-1);
                    } else {
                        int size = networkInterfaces.size();
                        reply.writeInt(size);
                        // For a list [a, null], the reply gets 2, then 1 followed by a's fields,
                        // then 0.
                        for (int index = 0; index < size; index++) {
                            Parcelable item = networkInterfaces.get(index);
                            if (item != null) {
                                reply.writeInt(1);
                                item.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                            } else {
                                reply.writeInt(0);
                            }
                        }
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        //endregion

        //region Constant
        public static final String DESCRIPTOR = "sos.info.network.aidl.INetworkInfoProvider";
        /**
         * A client must send exactly this code to reach getNetworkInterfaces. Any other code falls
         * through to Binder's default handling.
         */
        static final int TRANSACTION_getNetworkInterfaces = FIRST_CALL_TRANSACTION + 1;
        //endregion
    }

    List<NicProto> getNetworkInterfaces();
}
