package sos.cc.app.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.api.PublicApiProvider;
import sos.cc.start.Host;

/** The public API, injected by the main graph, answers the device's identity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.api") // a class loader of its own: one process
public class MainPublicApiTest {

	@Test
	public void identityAnswersTheDeviceUid() throws Exception {
		Host.device(true);
		Application application = Host.startProcess("");
		Robolectric.setupContentProvider(PublicApiProvider.class, "io.torronix.android");
		try (Cursor cursor = application.getContentResolver().query(
				Uri.parse("content://io.torronix.android/identity"), new String[] {"deviceUid"}, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertTrue(cursor.getString(0), cursor.getString(0).matches("[0-9a-f]{32}"));
		}
	}
}
