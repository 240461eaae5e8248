/*
 * Binder interface for screen power. It covers asking whether control is possible, turning the
 * screen off or on, querying its state, registering state listeners, and asking mayCauseReboot.
 * Stub dispatches incoming transactions: onTransact wraps onTransact2, which validates the
 * interface token and maps codes 2 to 8 onto the methods in declaration order. It writes boolean
 * results as ints and leaves codes it does not know to Binder.
 */
package sos.control.power.display.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IDisplayPower extends IInterface {
    int getInterfaceVersion();

    boolean canControl();

    void screenOff(boolean z);

    void screenOn();

    boolean isScreenOn();

    void registerListener(IDisplayPowerListener listener) throws RemoteException;

    void unregisterListener(IDisplayPowerListener listener);

    boolean mayCauseReboot();

    String DESCRIPTOR = "sos$control$power$display$aidl$IDisplayPower".replace('$', '.');

    public abstract static class Stub extends Binder implements IDisplayPower {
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
                // exception written out through CodecUtils and the call reported as handled.
                // Otherwise it is rethrown to the caller.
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
            // Codes 1 through 16777215 (0xFFFFFF) must carry this interface token. Other codes
            // skip the check and go to Binder's default handling.
            if ((code >= 1) && (code <= 16777215)) {
                data.enforceInterface(DESCRIPTOR);
            }

            // The top code returns the interface version instead of calling a method, after the
            // no-exception header.
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            } else {
                switch (code) {
                    case 2:
                        boolean result_canControl = canControl();
                        reply.writeNoException();
                        // Booleans go back as 1 or 0 after the no-exception header.
                        reply.writeInt(result_canControl ? 1 : 0);
                        break;

                    case 3:
                        // The boolean argument arrives as an int, and any nonzero value counts as
                        // true.
                        screenOff(data.readInt() != 0);
                        reply.writeNoException();
                        break;

                    case 4:
                        screenOn();
                        reply.writeNoException();
                        break;

                    case 5:
                        boolean result_isScreenOn = isScreenOn();
                        reply.writeNoException();
                        reply.writeInt(result_isScreenOn ? 1 : 0);
                        break;

                    case 6:
                        registerListener(IDisplayPowerListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        break;

                    case 7:
                        unregisterListener(IDisplayPowerListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        break;

                    case 8:
                        boolean result_mayCauseReboot = mayCauseReboot();
                        reply.writeNoException();
                        reply.writeInt(result_mayCauseReboot ? 1 : 0);
                        break;

                    default:
                        return super.onTransact(code, data, reply, flags);
                }

                return true;
            }
        }
    }
}
