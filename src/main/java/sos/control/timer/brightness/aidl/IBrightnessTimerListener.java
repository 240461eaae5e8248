/*
 * Callback interface for pushing brightness timer rules to a listener, plus the Proxy that sends
 * them across processes. IBrightnessTimer.Stub turns each registering binder into a listener with
 * asInterface. Calling onRules on a Proxy parcels the proto and sends it one-way, so the caller
 * does not wait for the listener to process it.
 */
package sos.control.timer.brightness.aidl;

public interface IBrightnessTimerListener extends android.os.IInterface {
    String DESCRIPTOR = "sos$control$timer$brightness$aidl$IBrightnessTimerListener".replace('$', '.');

    void onRules(BrightnessTimerRulesProto proto) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IBrightnessTimerListener {

        /**
         * A null binder gives null, a binder in this process yields its local object, and any
         * other is wrapped in a Proxy.
         */
        public static IBrightnessTimerListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(IBrightnessTimerListener.DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBrightnessTimerListener))) {
                return ((IBrightnessTimerListener) iin);
            }
            return new Proxy(obj);
        }

        public static final class Proxy implements IBrightnessTimerListener {
            public final android.os.IBinder binder;

            public Proxy(android.os.IBinder remote) {
                this.binder = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onRules(BrightnessTimerRulesProto proto) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(IBrightnessTimerListener.DESCRIPTOR);
                    // The 1 or 0 flag tells the receiving Stub whether a proto follows.
                    if ((proto != null)) {
                        data.writeInt(1);
                        proto.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A one-way transact has no reply parcel; false means the code was not
                    // handled, which is reported as a RemoteException.
                    boolean _status = this.binder.transact(TRANSACTION_onRules, data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status) {
                        throw new android.os.RemoteException("Method onRules is unimplemented.");
                    }
                } finally {
                    // Recycled in finally so the pooled parcel is returned even after an
                    // exception.
                    data.recycle();
                }
            }
        }
    }

    int TRANSACTION_onRules = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
}
