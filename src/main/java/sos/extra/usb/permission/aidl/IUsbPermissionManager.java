/*
 * Carries the binder protocol for a USB permission service. Stub.onTransact passes each call to
 * onTransact2, which checks the interface token and then dispatches on the transaction code. Code
 * 2 answers canGrantPermissions, code 3 runs grantDevicePermission, and the reserved top code
 * returns getInterfaceVersion. Any other code goes to Binder.onTransact. Exceptions that
 * BinderExceptions maps to code 0 are handed to CodecUtils with the reply, and the call still
 * counts as handled. All other exceptions are rethrown.
 */
package sos.extra.usb.permission.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IUsbPermissionManager extends IInterface {
    /**
     * After the '$' to '.' replacement this is the dotted interface name. Clients must write the
     * same token, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "sos$extra$usb$permission$aidl$IUsbPermissionManager".replace('$', '.');

    public static abstract class Stub extends Binder implements IUsbPermissionManager {

        @Override // android.os.IBinder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                // A missing reply, or an exception that BinderExceptions gives a nonzero code,
                // goes back to the binder runtime unchanged.
                if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the user transaction range, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION. System codes above it skip the token check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Transaction reserved for getInterfaceVersion
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            // Only codes 2 and 3 are handled here, and code 1 also falls through to
            // Binder.onTransact.
            if (code != 2) {
                if (code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                // The device name must be written before the package name, matching the read
                // order.
                grantDevicePermission(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            boolean canGrantPermissions = canGrantPermissions();
            reply.writeNoException();
            reply.writeInt(canGrantPermissions ? 1 : 0);
            return true;
        }

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }
    }

    boolean canGrantPermissions();

    int getInterfaceVersion();

    void grantDevicePermission(String deviceName, String packageName);
}
