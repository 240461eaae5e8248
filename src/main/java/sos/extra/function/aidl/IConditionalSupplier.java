/*
 * Binder interface offering two calls, isAvailable as transaction 1 and blockingGet as transaction
 * 2, plus a version query on code 16777215. The Stub unpacks incoming transactions and calls these
 * methods. Each reply writes the no-exception header before the result. onTransact wraps the
 * dispatch and turns certain exceptions into a reply.
 */
package sos.extra.function.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IConditionalSupplier extends IInterface {

    /**
     * Replacing '$' with '.' yields the descriptor "sos.extra.function.aidl.IConditionalSupplier",
     * which both sides must agree on.
     */
    String SERVICE_DESCRIPTOR = "sos$extra$function$aidl$IConditionalSupplier".replace('$', '.');

    int getInterfaceVersion();

    boolean isAvailable();

    byte[] blockingGet();

    abstract class Stub extends Binder implements IConditionalSupplier {

        public Stub() {
            attachInterface(this, SERVICE_DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel request, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(i, request, reply, flags);
            } catch (Exception e) {
                // Exceptions for which getExceptionCode returns 0 are written into the reply by
                // CodecUtils.restoreParcelOnError, and the transaction counts as handled. Others
                // are rethrown, as are all exceptions when reply is null.
                if (reply != null && BinderExceptions.getExceptionCode(e) == 0) {
                    CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                    return true;
                }
                throw e;
            }
        }

        public boolean onTransact2(int i, Parcel request, Parcel reply, int flags) throws RemoteException {
            // Only user call codes 1 to 0xFFFFFF check the interface token. System codes fall
            // through to super.onTransact unchecked.
            if (i >= 1 && i <= 16777215) {
                request.enforceInterface(SERVICE_DESCRIPTOR);
            }
            if (i == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            if (i != 1) {
                if (i != 2) {
                    return super.onTransact(i, request, reply, flags);
                } else {
                    byte[] result = blockingGet();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                }
            } else {
                boolean result = isAvailable();
                reply.writeNoException();
                // The boolean is sent as an int, 1 for true and 0 for false.
                reply.writeInt(result ? 1 : 0);
            }
            return true;
        }
    }
}
