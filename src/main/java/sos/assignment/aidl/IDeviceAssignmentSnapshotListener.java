/*
 * Defines a binder callback that receives a device assignment snapshot as a byte array.
 * Stub.asInterface turns an IBinder into this interface: it returns the local object when the
 * binder lives in the same process and otherwise wraps it in Proxy. Proxy marshals each call into
 * a parcel holding the interface token and the bytes. It sends the parcel as a one-way
 * transaction, so the caller does not wait for the listener.
 */
package sos.assignment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceAssignmentSnapshotListener extends IInterface
{
    /**
     * Replacing each $ with . yields sos.assignment.aidl.IDeviceAssignmentSnapshotListener. This
     * is the token written before each call and the key used for queryLocalInterface.
     */
    public static final String DESCRIPTOR = "sos$assignment$aidl$IDeviceAssignmentSnapshotListener".replace('$', '.');

    abstract class Stub extends Binder implements IDeviceAssignmentSnapshotListener
    {
        public static final class Proxy implements IDeviceAssignmentSnapshotListener
        {
            public final IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void onDeviceAssignmentSnapshot(byte[] snapshot)
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    try
                    {
                        // The token goes first and the byte array second; a receiver reading the
                        // parcel has to read them in that order.
                        data.writeInterfaceToken(IDeviceAssignmentSnapshotListener.DESCRIPTOR);
                        data.writeByteArray(snapshot);
                        // One-way call, no reply parcel
                        boolean success = remote.transact(2, data, null, 1);

                        // transact returns false when the remote side does not handle transaction
                        // code 2; this is reported as an unimplemented method.
                        if (!success)
                        {
                            throw new RemoteException("Method onDeviceAssignmentSnapshot is unimplemented.");
                        }
                    }
                    finally
                    {
                        // The parcel goes back to the pool on every path, including a failed
                        // transact.
                        data.recycle();
                    }
                }
                catch (Throwable thrown)
                {
                    // A RemoteException, which is checked, escapes through sneakyThrow even though
                    // onDeviceAssignmentSnapshot declares none.
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows a checked exception without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
            {
                throw (T) thrown;
            }
        }

        public static IDeviceAssignmentSnapshotListener asInterface(final IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns an object only when one was attached in this process
            // under the same descriptor. Calls on that object skip marshalling.
            if ((iin != null) && (iin instanceof IDeviceAssignmentSnapshotListener))
            {
                return (IDeviceAssignmentSnapshotListener) iin;
            }

            Proxy proxy = new Proxy(obj);
            return proxy;
        }
    }

    public abstract void onDeviceAssignmentSnapshot(byte[] snapshot);
}
