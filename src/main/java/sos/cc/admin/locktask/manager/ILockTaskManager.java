/*
 * Defines the binder interface for a remote lock task service and its Stub, which decodes incoming
 * transactions into calls on four operations plus a version query. Transaction codes 2 to 5 map to
 * canControl, isLockTaskPermitted, startLockTask and stopLockTask. Booleans travel as the ints 1
 * or 0. Exceptions raised by a method are either rethrown or written into the reply.
 */
package sos.cc.admin.locktask.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface ILockTaskManager extends IInterface {
    /**
     * Replacing each '$' with '.' yields the dotted interface name used as the binder descriptor
     * on both ends.
     */
    public static final String DESCRIPTOR = "sos$cc$admin$locktask$manager$ILockTaskManager".replace('$', '.');

    boolean canControl();

    int getInterfaceVersion();

    boolean isLockTaskPermitted(String packageName);

    void startLockTask(String packageName, IBinder token);

    void stopLockTask(String packageName, IBinder token);

    abstract class Stub extends Binder implements ILockTaskManager {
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
            } catch (Exception e) {
                // One-way calls have no reply parcel to write into, and exceptions with a nonzero
                // code from BinderExceptions are rethrown to the Binder framework; the rest go
                // through CodecUtils.restoreParcelOnError and count as handled.
                if (reply == null || BinderExceptions.getExceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every call code in this range must begin with the interface token written by the
            // proxy, so a caller using another descriptor fails before any method runs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Interface version query
            if (code == 16777215) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
                return true;
            }
            switch (code) {
                case 2:
                    boolean canControl = canControl();
                    reply.writeNoException();
                    reply.writeInt(canControl ? 1 : 0);
                    return true;

                case 3:
                    // Arguments are read in the order the caller wrote them; for start and stop
                    // the package name comes before the strong binder token.
                    String packageName = data.readString();
                    boolean isLockTaskPermitted = isLockTaskPermitted(packageName);
                    reply.writeNoException();
                    reply.writeInt(isLockTaskPermitted ? 1 : 0);
                    return true;

                case 4:
                    String startPackageName = data.readString();
                    IBinder startToken = data.readStrongBinder();
                    startLockTask(startPackageName, startToken);
                    reply.writeNoException();
                    return true;

                case 5:
                    String stopPackageName = data.readString();
                    IBinder stopToken = data.readStrongBinder();
                    stopLockTask(stopPackageName, stopToken);
                    reply.writeNoException();
                    return true;

                default:
                    // Any other code, including 1, falls through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
