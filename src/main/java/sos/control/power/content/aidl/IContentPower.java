/*
 * Binder interface for switching content on and off, querying that state, and registering
 * listeners that hear about it. Stub is the receiving side. onTransact funnels every call through
 * onTransact2, which checks the interface token, maps each transaction code to a method and writes
 * the reply. Where it can, onTransact turns an exception into a reply instead of letting it
 * escape.
 */
package sos.control.power.content.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IContentPower extends IInterface {
    int getInterfaceVersion();

    void contentOff();

    void contentOn();

    boolean isContentOn();

    void registerListener(IContentPowerListener listener) throws RemoteException;

    void unregisterListener(IContentPowerListener listener);

    /**
     * Resolves to sos.control.power.content.aidl.IContentPower, the token that callers must write
     * and that onTransact2 enforces.
     */
    String DESCRIPTOR = "sos$control$power$content$aidl$IContentPower".replace('$', '.');

    public abstract static class Stub extends Binder implements IContentPower {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception ex) {
                // Only when there is a reply parcel and BinderExceptions reports code 0 is the
                // exception handed to CodecUtils along with the reply and the call reported as
                // handled. Any other exception propagates.
                if (reply != null) {
                    if (BinderExceptions.getExceptionCode(ex) == 0) {
                        CodecUtils.restoreParcelOnError(reply, 0, 0, reply, ex);
                        return true;
                    }
                }

                throw ex;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 (0xFFFFFF) must begin with this interface token. Codes
            // outside that range skip the check and reach Binder's default handling through the
            // switch default.
            if ((code >= 1) && (code <= 16777215)) {
                data.enforceInterface(DESCRIPTOR);
            }

            // The top code returns the interface version instead of calling a method, after the
            // no-exception header.
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }

            switch (code) {
                case 2:
                    contentOn();
                    reply.writeNoException();
                    break;

                case 3:
                    contentOff();
                    reply.writeNoException();
                    break;

                case 4:
                    boolean result_isContentOn = isContentOn();
                    reply.writeNoException();
                    reply.writeInt(result_isContentOn ? 1 : 0);
                    break;

                case 5:
                    // asInterface maps a null binder to a null listener, which is passed on as is.
                    registerListener(IContentPowerListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;

                case 6:
                    unregisterListener(IContentPowerListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;

                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }
    }
}
