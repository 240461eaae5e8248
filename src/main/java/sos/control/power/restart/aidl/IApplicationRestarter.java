/*
 * Defines the binder interface for restarting the application, plus a Stub that decodes incoming
 * transactions. onTransact hands each call to onTransact2. When a reply exists and the exception
 * code is zero, the exception is written into the reply instead of being thrown. Code 2 reads a
 * boolean and calls restartApplication, 0xFFFFFF returns the interface version, and other codes go
 * to Binder's default handling.
 */
package sos.control.power.restart.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IApplicationRestarter extends IInterface {
    /**
     * Replacing '$' gives the dotted interface token that callers must write and enforceInterface
     * checks.
     */
    public static final String DESCRIPTOR = IApplicationRestarter.class.getName().replace('$', '.');

    int getInterfaceVersion();
    void restartApplication(boolean force);

    public static abstract class Stub extends Binder implements IApplicationRestarter {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int reqCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(reqCode, data, reply, flags);
            } catch (Exception exc) {
                if (reply == null || BinderExceptions.getExceptionCode(exc) != 0) throw exc;
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, exc);
                return true;
            }
        }

        public boolean onTransact2(int reqCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User codes 1 to 0xFFFFFF must carry the matching interface token; system codes reach
            // the default handling without the check.
            if (reqCode >= 1 && reqCode <= 0xFFFFFF) data.enforceInterface(DESCRIPTOR);
            // 0xFFFFFF queries the interface version
            if (reqCode == 0xFFFFFF) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
            } else if (reqCode != 2) {
                return super.onTransact(reqCode, data, reply, flags);
            } else {
                // The boolean arrives as an int, and any nonzero value counts as true: 1 and 5
                // both give true, 0 gives false.
                final boolean force = data.readInt() != 0;
                restartApplication(force);
                reply.writeNoException();
            }
            return true;
        }
    }
}
