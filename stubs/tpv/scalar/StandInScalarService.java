// Stand-in for the TPV scalar service (a bound service of the display, not served).
package tpv.scalar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the display's scalar service as the program binds it: the binder names its
 * interface (this class), and this class's Stub turns the binder into the service, as a generated
 * interface does. Only the SICP LAN socket calls (start on a port, ask whether a port listens, stop)
 * and the scalar's serial number.
 */
public final class StandInScalarService {
	private StandInScalarService() {
	}

	public static final class Stub extends Binder implements IInterface {
		/** The port the SICP LAN socket listens on, or 0 when stopped. */
		public volatile int sicpLanPort;
		/** The scalar's serial number, as the display holds it. */
		public volatile String serialNumber = "TPV0123456789";

		public Stub() {
			attachInterface(this, StandInScalarService.class.getName());
		}

		/**
		 * Unlike a generated AIDL Stub, a remote binder gives null rather than a Proxy, and a null
		 * binder throws rather than giving null.
		 */
		public static IInterface asInterface(IBinder binder) {
			return binder.queryLocalInterface(StandInScalarService.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public boolean startSICPLanSocket(int port) {
			sicpLanPort = port;
			return true;
		}

		public boolean isSICPLanSocketConnected(int port) {
			return port > 0 && port == sicpLanPort;
		}

		public boolean stopSICPLanSocket() {
			sicpLanPort = 0;
			return true;
		}

		public String getScalarSerialNo() {
			return serialNumber;
		}
	}
}
