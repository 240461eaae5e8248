/*
 * Defines the binder service through which clients register and unregister snapshot listeners and
 * query the interface version. Stub attaches itself under the descriptor so in-process lookups
 * find it, then dispatches incoming transactions. Codes 1 through 16777215 must carry the
 * interface token. Code 2 registers, code 3 unregisters, 16777215 returns the version, and any
 * other code goes to Binder's default handling. onTransact wraps this dispatch and turns some
 * exceptions into a written reply instead of a thrown error.
 */
package sos.assignment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IReadOnlyDeviceAssignment extends IInterface
{
    public static final String DESCRIPTOR = "sos$assignment$aidl$IReadOnlyDeviceAssignment".replace('$', '.');

    abstract class Stub extends Binder implements IReadOnlyDeviceAssignment
    {
        public Stub()
        {
            // Attaching makes queryLocalInterface return this object, so a same-process
            // asInterface call uses it without a proxy.
            attachInterface(this, IReadOnlyDeviceAssignment.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            try
            {
                boolean ret = onTransact2(code, data, reply, flags);
                return ret;
            }
            catch (Exception e)
            {
                // The exception is rethrown when there is no reply parcel, as in a one-way call,
                // or when BinderExceptions gives it a nonzero code. Otherwise the reply goes
                // through restoreParcelOnError and the transaction counts as handled.
                if (reply == null || BinderExceptions.getExceptionCode(e) != 0)
                {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // The token check covers each user transaction code, from 1 up to the last one,
            // 16777215. enforceInterface throws a SecurityException if the token differs.
            if (code >= 1)
            {
                boolean res = code <= 16777215;
                if (res)
                {
                    data.enforceInterface(IReadOnlyDeviceAssignment.DESCRIPTOR);
                }
            }
            // 16777215 asks for the interface version
            if (code != 16777215)
            {
                if (code != 2)
                {
                    if (code != 3)
                    {
                        // Code 1, and any code outside 2, 3 and 16777215, falls to
                        // Binder.onTransact.
                        return super.onTransact(code, data, reply, flags);
                    }
                    // A null binder in the parcel becomes a null observer, because asInterface
                    // returns null for null.
                    IDeviceAssignmentSnapshotListener observer =
                            IDeviceAssignmentSnapshotListener.Stub.asInterface(data.readStrongBinder());
                    unregisterSnapshotListener(observer);
                    reply.writeNoException();
                }
                else
                {
                    IDeviceAssignmentSnapshotListener listener =
                            IDeviceAssignmentSnapshotListener.Stub.asInterface(data.readStrongBinder());
                    registerSnapshotListener(listener);
                    reply.writeNoException();
                }
            } else {
                // The no-exception header comes before the version int, so a client reads the
                // status first and then the version.
                reply.writeNoException();
                int i = getInterfaceVersion();
                reply.writeInt(i);
            }
            return true;
        }
    }

    public abstract void registerSnapshotListener(IDeviceAssignmentSnapshotListener observer) throws RemoteException;

    public abstract void unregisterSnapshotListener(IDeviceAssignmentSnapshotListener observer);

    public abstract int getInterfaceVersion();
}
