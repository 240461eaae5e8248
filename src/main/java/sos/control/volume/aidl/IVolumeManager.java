/*
 * Server side of a binder interface for reading and setting a float volume and for registering
 * listeners. Stub.onTransact reads each incoming call by its transaction code, invokes the
 * matching abstract method on the implementing subclass, then writes a no-exception header and any
 * result to the reply. The constructor attaches this object under the descriptor so that
 * same-process callers get it back directly.
 */
package sos.control.volume.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IVolumeManager extends IInterface {
    boolean canSetVolume();

    float getVolume();

    void registerListener(IVolumeListener listener);

    void setVolume(float volume);

    void unregisterListener(IVolumeListener listener);

    public abstract class Stub extends Binder implements IVolumeManager {
        public Stub() {
            attachInterface(this, "sos.control.volume.aidl.IVolumeManager");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes must carry the interface token, and a mismatched token makes
            // enforceInterface throw; system codes such as INTERFACE_TRANSACTION skip this check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                code <= IBinder.LAST_CALL_TRANSACTION
            ) {
                data.enforceInterface("sos.control.volume.aidl.IVolumeManager");
            }
            // Answers a descriptor query so that a client can learn which interface this binder
            // implements.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("sos.control.volume.aidl.IVolumeManager");
                return true;
            }
            switch (code) {
                case TRANSACTION_canSetVolume: {
                    boolean canSetVolume_result = canSetVolume();
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false.
                    reply.writeInt(canSetVolume_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    float getVolume_result = getVolume();
                    reply.writeNoException();
                    reply.writeFloat(getVolume_result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    float setVolume_arg0 = data.readFloat();
                    setVolume(setVolume_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    // A null binder read from the parcel becomes a null listener and is passed on
                    // unchanged.
                    IVolumeListener registerListener_arg0 = IVolumeListener.Stub.asInterface(data.readStrongBinder());
                    registerListener(registerListener_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    IVolumeListener unregisterListener_arg0 = IVolumeListener.Stub.asInterface(data.readStrongBinder());
                    unregisterListener(unregisterListener_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Codes not handled above fall back to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each code is a fixed offset from FIRST_CALL_TRANSACTION, and every client must send the
         * same values; setVolume is +3 and registerListener is +4.
         */
        static final int TRANSACTION_canSetVolume = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getVolume = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 5);
    }
}
