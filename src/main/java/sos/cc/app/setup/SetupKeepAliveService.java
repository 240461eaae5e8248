/*
 * Bound service whose onBind returns the same plain Binder instance to every client.
 */
package sos.cc.app.setup;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public final class SetupKeepAliveService extends Service {
	public final Binder binder = new Binder();

	@Override
	public final IBinder onBind(final Intent intent) {
		return binder;
	}
}
