package sos.control.kiosk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

/**
 * Codes 2 to 5 carry the deprecated boolean API, and 6 to 9 carry the string mode API.
 */
public interface IKioskManager extends IInterface {

    /**
     * This resolves to "sos.control.kiosk.aidl.IKioskManager" and must equal the token written by
     * callers.
     */
    String DESCRIPTOR = "sos$control$kiosk$aidl$IKioskManager".replace('$', '.');

    int getInterfaceVersion();

    String getKioskMode();

    void setKioskMode(String mode);

    void registerKioskModeChangedListener(IKioskModeChangedListener listener)
        throws RemoteException;

    void unregisterKioskModeChangedListener(IKioskModeChangedListener listener);

    @Deprecated
    boolean isKioskModeEnabled();

    @Deprecated
    void setKioskModeEnabled(boolean enabled);

    @Deprecated
    void registerListener(IKioskListener listener) throws RemoteException;

    @Deprecated
    void unregisterListener(IKioskListener listener);

    abstract class Stub extends Binder implements IKioskManager {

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
                // Exceptions that already map to a binder exception code are rethrown. The rest go
                // to CodecUtils.restoreParcelOnError with the reply, and the call counts as
                // handled.
                if (BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            // The interface token is checked only for user call codes. System codes reach
            // super.onTransact without it.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            // LAST_CALL_TRANSACTION is reserved for the version query and is answered before the
            // switch.
            if (code == IBinder.LAST_CALL_TRANSACTION) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }

            // These codes must stay in step with callers. Code 1 is not handled and falls through
            // to super.
            switch (code) {
                case 2:
                    boolean result2 = isKioskModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    break;

                case 3:
                    // Any nonzero int counts as true.
                    boolean enabled = (0 != data.readInt());
                    setKioskModeEnabled(enabled);
                    reply.writeNoException();
                    break;

                case 4:
                    IKioskListener listener3 =
                        IKioskListener.Stub.asInterface(data.readStrongBinder());
                    registerListener(listener3);
                    reply.writeNoException();
                    break;

                case 5:
                    IKioskListener listener4 =
                        IKioskListener.Stub.asInterface(data.readStrongBinder());
                    unregisterListener(listener4);
                    reply.writeNoException();
                    break;

                case 6:
                    String mode = getKioskMode();
                    reply.writeNoException();
                    reply.writeString(mode);
                    break;

                case 7:
                    String mode2 = data.readString();
                    setKioskMode(mode2);
                    reply.writeNoException();
                    break;

                case 8:
                    IKioskModeChangedListener listener2 =
                        IKioskModeChangedListener.Stub.asInterface(data.readStrongBinder());
                    registerKioskModeChangedListener(listener2);
                    reply.writeNoException();
                    break;

                case 9:
                    IKioskModeChangedListener listener =
                        IKioskModeChangedListener.Stub.asInterface(data.readStrongBinder());
                    unregisterKioskModeChangedListener(listener);
                    reply.writeNoException();
                    break;

                default:
                    // Codes not listed here go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
