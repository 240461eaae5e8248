/*
 * Defines a debug-mode Binder interface and its server-side dispatcher; a service subclasses Stub
 * and implements the enabled flag, listener registration and reset. onTransact forwards to
 * onTransact2, which checks the token, decodes the arguments, calls the method, and writes
 * writeNoException plus any result into the reply. Exceptions come back through onTransact, which
 * either rethrows them or records them in the reply.
 */
package sos.debug.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IDebug extends IInterface {

    public boolean isEnabled();
    public void setEnabled(boolean enabled);
    public void registerListener(IDebugListener listener) throws RemoteException;
    public void unregisterListener(IDebugListener listener);
    public void reset();
    public int getInterfaceVersion();

    public static final String DESCRIPTOR = "sos$debug$aidl$IDebug".replace('$', '.');

    public abstract class Stub extends Binder implements IDebug {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                                   int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // Exceptions propagate when there is no reply, as with one-way calls, or when
                // BinderExceptions gives them a non-zero code. Only a code-0 exception with a
                // reply is passed to CodecUtils.restoreParcelOnError and reported as handled.
                if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            // The literal bounds equal FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION, so only
            // user call codes must carry this interface's token.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(str);
            }
            // The last call transaction code reports the interface version.
            if (i == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(getInterfaceVersion());
                return true;
            }
            switch (i) {
                case 2:
                    boolean thisIsEnabled = isEnabled();
                    parcel2.writeNoException();
                    parcel2.writeInt(thisIsEnabled ? 1 : 0);
                    return true;
                case 3:
                    // Any non-zero int reads as true.
                    setEnabled(parcel.readInt() != 0);
                    parcel2.writeNoException();
                    return true;
                case 4:
                    // asInterface returns null for a null binder, so registerListener and
                    // unregisterListener can be handed null.
                    registerListener(IDebugListener.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 5:
                    unregisterListener(IDebugListener.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 6:
                    reset();
                    parcel2.writeNoException();
                    return true;
                default:
                    // Codes other than 2 to 6 and the version code fall through to Binder's own
                    // handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }
}
