/*
 * Declares the one-way callback that delivers proprietary rule sets to a listener, covering both
 * ends of the call. Proxy parcels the interface token, a presence flag and the rules, then sends
 * them without waiting. Stub.onTransact checks the token, reads the flag and rules in the same
 * order, and calls onRules on the implementation. asInterface decides whether a caller gets the
 * local object or a Proxy.
 */
package sos.control.timer.power.proprietary.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProprietaryPowerTimerListener extends IInterface {
    String DESCRIPTOR = "sos$control$timer$power$proprietary$aidl$IProprietaryPowerTimerListener".replace('$', '.');

    void onRules(ProprietaryPowerTimerRulesProto rules);

    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends Binder implements IProprietaryPowerTimerListener {
        /**
         * Both Proxy and onTransact use this code, one past FIRST_CALL_TRANSACTION, so it
         * identifies onRules on each side.
         */
        private static final int TRANSACTION_onRules = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR is what allows asInterface in this process to return
            // this object directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onRules) {
                // A token other than DESCRIPTOR makes enforceInterface throw before anything is
                // read.
                data.enforceInterface(DESCRIPTOR);
                // The flag and body are read in the order the Proxy writes them, and a flag of 0
                // gives null rules; nothing is written to the reply because the call is one-way.
                this.onRules((0 != data.readInt()) ? ProprietaryPowerTimerRulesProto.CREATOR.createFromParcel(data) : null);
                return true;
            }
            // Other codes fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static IProprietaryPowerTimerListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A result appears only when the binder was registered in this process under
            // DESCRIPTOR, so local callbacks run without parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IProprietaryPowerTimerListener))) {
                return ((IProprietaryPowerTimerListener) iin);
            }
            return new Proxy(obj);
        }

        public static final class Proxy implements IProprietaryPowerTimerListener {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRules(ProprietaryPowerTimerRulesProto rules) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        if ((rules != null)) {
                            _data.writeInt(1);
                            rules.writeToParcel(_data, 0);
                            // The one-way flag means no reply parcel and no waiting on the
                            // listener; false from transact means the remote side did not handle
                            // the code.
                            if (!mRemote.transact(Stub.TRANSACTION_onRules, _data, null, IBinder.FLAG_ONEWAY)) {
                                throw new RemoteException("Method onRules is unimplemented.");
                            }
                        }
                        else {
                            _data.writeInt(0);
                            if (!mRemote.transact(Stub.TRANSACTION_onRules, _data, null, IBinder.FLAG_ONEWAY)) {
                                throw new RemoteException("Method onRules is unimplemented.");
                            }
                        }
                    }
                    finally {
                        // The finally block returns the parcel to the pool whether the write and
                        // send succeed or throw.
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any throwable, including a checked RemoteException, passes to the caller
                    // unchanged even though onRules declares no exceptions.
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions without declaring them.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
