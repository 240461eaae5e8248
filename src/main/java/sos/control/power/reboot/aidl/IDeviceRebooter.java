/*
 * Defines a binder interface that asks whether the device can reboot and reboots it, plus a Stub
 * that decodes incoming transactions. onTransact hands each call to onTransact2, which dispatches
 * by code. Code 2 answers the query, code 3 triggers the reboot, 0xFFFFFF returns the interface
 * version, and other codes fall back to Binder's default handling.
 */
package sos.control.power.reboot.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IDeviceRebooter extends IInterface {
    /**
     * getName() puts '$' in nested class names; replacing it gives the dotted token that both
     * sides of the transaction must agree on.
     */
    public static final String DESCRIPTOR = IDeviceRebooter.class.getName().replace('$', '.');

    boolean canRebootDevice();
    int getInterfaceVersion();
    void rebootDevice();

    public static abstract class Stub extends Binder implements IDeviceRebooter {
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
                // One-way calls have no reply parcel, and exceptions with a nonzero code are
                // rethrown; otherwise restoreParcelOnError receives the exception with the reply
                // and the call counts as handled.
                if (reply == null || BinderExceptions.getExceptionCode(exc) != 0) throw exc;
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, exc);
                return true;
            }
        }

        public boolean onTransact2(int reqCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user codes 1 to 0xFFFFFF must carry the matching interface token; system codes
            // skip the check.
            if (reqCode >= 1 && reqCode <= 0xFFFFFF) data.enforceInterface(DESCRIPTOR);
            // 0xFFFFFF queries the interface version
            if (reqCode == 0xFFFFFF) {
                reply.writeNoException();
                reply.writeInt(getInterfaceVersion());
            } else if (reqCode == 2) {
                final boolean canRebootDevice = canRebootDevice();
                reply.writeNoException();
                // The boolean is sent as int 1 or 0.
                reply.writeInt(canRebootDevice ? 1 : 0);
            } else if (reqCode != 3) {
                return super.onTransact(reqCode, data, reply, flags);
            } else {
                rebootDevice();
                reply.writeNoException();
            }
            return true;
        }
    }
}
