/*
 * Binder stub that receives temperature callbacks under the descriptor
 * com.tpv.ScalarService.ITPVQInfoCallback and forwards them to onUpdateTemperature. onTransact
 * dispatches on the transaction code: code 1 reads one int and calls onUpdateTemperature, code 2
 * reads an int and passes it to BenqCallbackHelper, and any other code falls through to Binder.
 */
package io.torronix.vendor.tpv.scalar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

interface BenqQueryInfoCallback extends IInterface {

	void onUpdateTemperature(int temperature);

	abstract class Stub extends Binder implements BenqQueryInfoCallback {

		static final int TRANSACTION_onUpdateTemperature = 1;
		static final int TRANSACTION_onUpdateTemperaturePlp = 2;

		public Stub() {
			// Attaching the descriptor lets queryLocalInterface return this object to callers in
			// the same process.
			attachInterface(this, "com.tpv.ScalarService.ITPVQInfoCallback");
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = "com.tpv.ScalarService.ITPVQInfoCallback";

			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the descriptor query so that a remote peer can confirm which interface
				// it reached.
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_onUpdateTemperature: {
				// Throws if the incoming parcel does not start with the matching interface token,
				// before any argument is read.
				data.enforceInterface(descriptor);
				int temperature;
				temperature = data.readInt();
				this.onUpdateTemperature(temperature);
				// Marks success in the reply so the calling proxy does not raise an exception.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUpdateTemperaturePlp: {
				data.enforceInterface(descriptor);
				int value;
				value = data.readInt();
				BenqCallbackHelper.dispatchTemperature(this, value);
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
