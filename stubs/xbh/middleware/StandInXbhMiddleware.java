// Stand-in for the XBH boards' middleware service (a bound service of the display, not served).
package xbh.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the board's middleware service as the program binds it: the binder names its
 * interface (this class), and this class's Stub turns the binder into the service, as a generated
 * interface does. Only the system API's root command: each command is recorded and answers "".
 */
public final class StandInXbhMiddleware {
	private StandInXbhMiddleware() {
	}

	public static final class Stub extends Binder implements IInterface {
		/** The root commands received, in order. */
		public final List<String> rootCommands = new CopyOnWriteArrayList<>();

		private final SystemApi systemApi = new SystemApi();

		public Stub() {
			attachInterface(this, StandInXbhMiddleware.class.getName());
		}

		public static IInterface asInterface(IBinder binder) {
			return binder.queryLocalInterface(StandInXbhMiddleware.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public SystemApi getSystemAPI() {
			return systemApi;
		}

		public final class SystemApi {
			public String executeCommandWithRoot(String command) {
				rootCommands.add(command);
				return "";
			}
		}
	}
}
