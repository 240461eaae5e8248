/*
 * Binder callback interface for the control service. Stub is the receiving side passed to
 * registerObserver: its onTransact unpacks incoming calls and dispatches code 1 to basicTypes and
 * code 2 to onChanged. Subclasses supply both methods.
 */
package wf25e.com.geephon.msc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ControlObserver extends IInterface {
    void basicTypes(int i, long j, boolean z, float f, double d, String str);

    void onChanged(int i, String str);

    public static abstract class Stub extends Binder implements ControlObserver {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it for
            // same-process callers.
            attachInterface(this, "com.geephon.msc.ControlObserver");
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION must carry the
            // token; enforceInterface throws SecurityException on a mismatch.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.geephon.msc.ControlObserver");
            }
            // IBinder.INTERFACE_TRANSACTION asks for the descriptor and is answered without
            // calling any method.
            if (i == 1598968902) {
                parcel2.writeString("com.geephon.msc.ControlObserver");
                return true;
            } else if (i == 1) {
                // Reads must follow the sender's write order exactly; the boolean travels as an
                // int where any non-zero value means true.
                basicTypes(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readFloat(), parcel.readDouble(), parcel.readString());
                parcel2.writeNoException();
                return true;
            } else if (i != 2) {
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                onChanged(parcel.readInt(), parcel.readString());
                parcel2.writeNoException();
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
