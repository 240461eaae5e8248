package sos.control.led.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface ILedArray extends IInterface {

    /**
     * This resolves to "sos.control.led.aidl.ILedArray" and must equal the token sent by callers.
     */
    String DESCRIPTOR = "sos$control$led$aidl$ILedArray".replace('$', '.');

    int getInterfaceVersion();

    boolean canSetColor();

    void setColor(int color);

    abstract class Stub extends Binder implements ILedArray {

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // One-way calls have no reply to carry an error, so the exception is rethrown.
                if (reply == null) {
                    throw e;
                }
                // Exceptions with a binder exception code are rethrown. The others go to
                // CodecUtils.restoreParcelOnError with the reply, and the call counts as handled.
                if (BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            // The token is checked only for user call codes, so system codes pass to super without
            // it.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            // LAST_CALL_TRANSACTION is reserved for the version query and is checked before the
            // switch.
            if (code == IBinder.LAST_CALL_TRANSACTION) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }

            switch (code) {
                case 2:
                    boolean canSet = canSetColor();
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0.
                    reply.writeInt(canSet ? 1 : 0);
                    break;
                case 3:
                    // The color int is passed on exactly as read, with no range check.
                    int color = data.readInt();
                    setColor(color);
                    reply.writeNoException();
                    break;
                default:
                    // Unknown codes go to Binder.onTransact. Code 1 is not handled here.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
