/*
 * Declares the orientation-lock service and the receiving side of its Binder protocol. A caller's
 * transaction reaches Stub.onTransact, which reads the arguments from data and calls the matching
 * abstract method. It writes writeNoException and then any result into reply, so the caller can
 * tell success from a marshalled error. Codes 2 to 6 map to getOrientation, canControl,
 * setOrientation, registerListener and unregisterListener, an order that differs from the
 * declarations.
 */
package sos.control.screen.orientation.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOrientationLock extends IInterface {
    OrientationProto getOrientation();

    void registerListener(IOrientationListener listener);

    void setOrientation(OrientationProto orientation);

    boolean canControl();

    void unregisterListener(IOrientationListener listener);


    abstract class Stub extends Binder implements IOrientationLock {
        public Stub() {
            this.attachInterface(this, "sos.control.screen.orientation.aidl.IOrientationLock");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "sos.control.screen.orientation.aidl.IOrientationLock";
            // Only ordinary call codes carry an interface token; INTERFACE_TRANSACTION lies
            // outside this range, so it is answered without one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 2: {
                    OrientationProto result = getOrientation();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE. The int written before the
                        // object tells the caller whether one follows, with 0 meaning null.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    boolean result = canControl();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 4: {
                    OrientationProto orientation = data.readInt() != 0 ? OrientationProto.CREATOR.createFromParcel(data) : null;
                    setOrientation(orientation);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    // asInterface wraps the listener's binder, so a null binder becomes a null
                    // listener and a remote one becomes a Proxy.
                    IOrientationListener listener = IOrientationListener.Stub.asInterface(data.readStrongBinder());
                    registerListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    IOrientationListener listener = IOrientationListener.Stub.asInterface(data.readStrongBinder());
                    unregisterListener(listener);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
