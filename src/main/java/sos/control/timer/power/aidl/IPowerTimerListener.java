/*
 * Declares the one-way callback that delivers a rule set to a listener, and a proxy that sends
 * that callback across a binder. asInterface returns the local object when the binder lives in
 * this process and a Proxy otherwise. The Proxy writes the token, a presence flag and the rules,
 * then sends them without waiting for a reply.
 */
package sos.control.timer.power.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPowerTimerListener extends IInterface {
    String DESCRIPTOR = "sos$control$timer$power$aidl$IPowerTimerListener".replace('$', '.');

    void onRules(PowerTimerRulesProto rules);

    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends Binder implements IPowerTimerListener {
        /**
         * The receiving side must check for this same code, one past FIRST_CALL_TRANSACTION.
         */
        private static final int TRANSACTION_onRules = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static IPowerTimerListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder was registered in this
            // process under DESCRIPTOR; local calls then skip parcelling altogether.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPowerTimerListener))) {
                return ((IPowerTimerListener) iin);
            }
            return new Proxy(obj);
        }

        public static final class Proxy implements IPowerTimerListener {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRules(PowerTimerRulesProto rules) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        if ((rules != null)) {
                            _data.writeInt(1);
                            rules.writeToParcel(_data, 0);
                            // With FLAG_ONEWAY the call returns without waiting for the receiver,
                            // so no reply parcel is passed; a false result means the remote side
                            // did not handle the code.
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
                        // Recycling in finally returns the parcel to the pool even when writing
                        // the rules or transact throws.
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any throwable, including a checked RemoteException, is rethrown unchanged
                    // even though onRules declares no exceptions.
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
