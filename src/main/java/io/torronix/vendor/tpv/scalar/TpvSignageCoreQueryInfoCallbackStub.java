/*
 * Binder stub for the signage core descriptor com.tpv.signage.core.IQInfoCallback that reuses the
 * BenqQueryInfoCallback interface, so onUpdateTemperature takes one int. It decodes the same codes
 * as the BenQ stub: code 1 reads an int and calls onUpdateTemperature, code 2 reads an int and
 * hands it to BenqCallbackHelper, and other codes fall through to Binder. Platform.TpvSignageCore
 * subclasses it anonymously to forward readings as floats.
 */
package io.torronix.vendor.tpv.scalar;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TpvSignageCoreQueryInfoCallbackStub extends Binder implements BenqQueryInfoCallback {

    static final int TRANSACTION_onUpdateTemperature = 1;
    static final int TRANSACTION_onUpdateTemperaturePlp = 2;

    public TpvSignageCoreQueryInfoCallbackStub() {
        // This descriptor differs from the BenQ and Philips stubs, so senders must write this
        // token for their calls to be accepted.
        attachInterface(this, "com.tpv.signage.core.IQInfoCallback");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Must equal the string attached in the constructor; if they differed, calls carrying the
        // attached descriptor would be rejected by enforceInterface.
        String descriptor = "com.tpv.signage.core.IQInfoCallback";
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_onUpdateTemperature: {
                // Throws before any argument is read if the parcel's interface token does not
                // match.
                data.enforceInterface(descriptor);
                int temperature;
                temperature = data.readInt();
                this.onUpdateTemperature(temperature);
                // Reports success back to the caller so its proxy does not raise.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onUpdateTemperaturePlp: {
                data.enforceInterface(descriptor);
                int value;
                value = data.readInt();
                // The BenQ helper is used because this class implements BenqQueryInfoCallback,
                // which is the parameter type that helper accepts.
                BenqCallbackHelper.dispatchTemperature(this, value);
                reply.writeNoException();
                return true;
            }
            default: {
                // Unknown codes go to Binder, which handles its own built-in transactions and
                // returns false for the rest.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
