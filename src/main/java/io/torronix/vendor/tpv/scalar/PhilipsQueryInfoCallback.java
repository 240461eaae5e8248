/*
 * Binder stub for the same descriptor as the BenQ stub, com.tpv.ScalarService.ITPVQInfoCallback,
 * but its code 1 carries two floats instead of one int. onTransact reads both floats in order and
 * calls onUpdateTemperature; code 2 reads a single int and hands it to PhilipsCallbackHelper;
 * other codes fall through to Binder.
 */
package io.torronix.vendor.tpv.scalar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

interface PhilipsQueryInfoCallback extends IInterface {

	void onUpdateTemperature(float temperature, float secondTemperature);

	abstract class Stub extends Binder implements PhilipsQueryInfoCallback {

		static final int TRANSACTION_onUpdateTemperature = 1;
		static final int TRANSACTION_onUpdateTemperaturePlp = 2;

		public Stub() {
			// Attaching the descriptor lets a caller in the same process get this object back from
			// queryLocalInterface.
			attachInterface(this, "com.tpv.ScalarService.ITPVQInfoCallback");
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = "com.tpv.ScalarService.ITPVQInfoCallback";

			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Replies with the descriptor so a remote peer can identify this interface.
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_onUpdateTemperature: {
				// Rejects a parcel whose interface token differs from the descriptor before any
				// argument is read.
				data.enforceInterface(descriptor);
				float temperature;
				// Reads must follow the sender's write order: the first float becomes the first
				// argument and the second float the second.
				temperature = data.readFloat();
				float secondTemperature;
				secondTemperature = data.readFloat();
				this.onUpdateTemperature(temperature, secondTemperature);
				// Signals success in the reply so the caller's proxy does not throw.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUpdateTemperaturePlp: {
				data.enforceInterface(descriptor);
				int value;
				// Code 2 still carries an int, unlike the floats of code 1.
				value = data.readInt();
				PhilipsCallbackHelper.dispatchTemperature(this, value);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
