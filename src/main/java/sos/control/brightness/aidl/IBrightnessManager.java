/*
 * Defines the server side of a binder interface for querying, setting and watching brightness,
 * with brightness passed as floats. onTransact delegates to onTransact2. onTransact2 enforces the
 * interface token for user-range codes, answers the version query, and dispatches every other
 * known code to its abstract method, writing the no-exception header before any result. An
 * exception from an implementation becomes a reply when a reply parcel exists and
 * BinderExceptions.getExceptionCode returns 0 for it; otherwise it is rethrown. The constructor
 * attaches the stub under DESCRIPTOR, so in-process callers get the object itself.
 */
package sos.control.brightness.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IBrightnessManager extends IInterface {

    public static abstract class Stub extends Binder implements IBrightnessManager {

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, so canSetBrightness is 2 and
         * canGetBrightness is 8; a client must use the same numbers.
         */
        static final int TRANSACTION_canSetBrightness = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getBrightness = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_setBrightness = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_canGetBrightness = (IBinder.FIRST_CALL_TRANSACTION + 7);

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // Only a failure with code 0 that has a reply to write into is absorbed here, and
                // the transaction is then reported as handled.
                if (reply != null && BinderExceptions.getExceptionCode(e) == 0) {
                    CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                    return true;
                }
                throw e;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 16777215 equals IBinder.LAST_CALL_TRANSACTION, so every user-range code, including
            // the version query, must carry the DESCRIPTOR token or enforceInterface throws.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 16777215) {
                reply.writeNoException();
                int version = getInterfaceVersion();
                reply.writeInt(version);
                return true;
            }
            switch (code) {
                case TRANSACTION_canGetBrightness: {
                    // Booleans travel as ints, 1 for true and 0 for false, after the no-exception
                    // header.
                    int canGetBrightness = canGetBrightness() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(canGetBrightness);
                    return true;
                }
                case TRANSACTION_canSetBrightness: {
                    int canSetBrightness = canSetBrightness() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(canSetBrightness);
                    return true;
                }
                case TRANSACTION_getBrightness: {
                    float brightness = getBrightness();
                    reply.writeNoException();
                    reply.writeFloat(brightness);
                    return true;
                }
                case TRANSACTION_setBrightness: {
                    // The float is read right after the token, in the order the caller wrote it;
                    // only the no-exception header is written back.
                    float _arg2 = data.readFloat();
                    setBrightness(_arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    // A null binder gives a null listener; a binder from another process arrives
                    // wrapped in a new Proxy.
                    IBrightnessListener _arg3 = IBrightnessListener.Stub.asInterface(data.readStrongBinder());
                    registerListener(_arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    // Proxy does not override equals, so wrapping the same remote binder twice
                    // gives two objects that compare unequal, and matching a listener means
                    // comparing asBinder() results.
                    IBrightnessListener _arg4 = IBrightnessListener.Stub.asInterface(data.readStrongBinder());
                    unregisterListener(_arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSupported: {
                    // The implementation's boolean for the given float is returned as an int flag.
                    float _arg5 = data.readFloat();
                    boolean result3 = isSupported(_arg5);
                    reply.writeNoException();
                    reply.writeInt(result3 ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes fall back to Binder's own handling of system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
    }

    /**
     * The dotted name is the token that enforceInterface checks and the key that attachInterface
     * registers.
     */
    String DESCRIPTOR = "sos$control$brightness$aidl$IBrightnessManager".replace('$', '.');

    boolean canGetBrightness();

    boolean canSetBrightness();

    float getBrightness();

    int getInterfaceVersion();

    boolean isSupported(float relBrightness);

    void registerListener(IBrightnessListener listener) throws RemoteException;

    void setBrightness(float relBrightness);

    void unregisterListener(IBrightnessListener listener);
}
