/*
 * Registers PublicApiProvider under its authority and calls it through the application's content
 * resolver. It calls first as its own process, then, through ShadowBinder, as a foreign app.
 * Permissions are granted one at a time, and each call made before its permission is granted fails
 * with SecurityException. Finally, deviceowner.clear answers the foreign uid with null and uid 0
 * with a result, even in a debuggable build.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import sos.cc.api.PublicApiProvider;
import sos.cc.start.Host;

/** The public API's calls, injected by the main graph, and who may make them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.api.intent") // a class loader of its own: one process
public class MainPublicApiCallTest {

	@Test
	public void callsAnswerTheirOwnProcessAndStrangersNeedThePermissions() throws Exception {
		Host.device(true);
		Application application = Host.startProcess("");
		Robolectric.setupContentProvider(PublicApiProvider.class, "io.torronix.android");
		ContentResolver resolver = application.getContentResolver();
		Uri base = Uri.parse("content://io.torronix.android");

		String uid = resolver.call(base, "identity.get", null, null).getString("deviceUid");
		// The uid must be 32 lower-case hex digits; it is the assertion's message, so a mismatch
		// shows it.
		assertTrue(uid, uid.matches("[0-9a-f]{32}"));
		// The version goes in as the string argument of call and comes back as an int.
		assertEquals(5, resolver.call(base, "eula.preconfirm", "5", null).getInt("version"));
		// An older version does not replace the one agreed to.
		assertEquals(5, resolver.call(base, "eula.preconfirm", "3", null).getInt("version"));

		ShadowBinder.setCallingPid(4242);
		// A uid of 10999 lies in Android's app range, so the calls now come from another app
		// rather than the provider's own process.
		ShadowBinder.setCallingUid(10_999);
		Uri identity = Uri.withAppendedPath(base, "identity");
		assertThrows(SecurityException.class, () -> resolver.query(identity, null, null, null, null));
		assertThrows(SecurityException.class, () -> resolver.openInputStream(Uri.withAppendedPath(base, "assignment")));
		shadowOf(application).grantPermissions("io.torronix.android.permission.ACCESS_API");
		// ACCESS_API alone does not open the identity.
		assertThrows(SecurityException.class, () -> resolver.call(base, "identity.get", null, null));
		shadowOf(application).grantPermissions("io.torronix.android.permission.GET_IDENTITY");
		// try-with-resources closes the cursor even when an assertion inside fails.
		try (Cursor cursor = resolver.query(identity, new String[] {"deviceUid"}, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals(uid, cursor.getString(0));
		}
		// Even in a debuggable build, deviceowner.clear answers nobody but shell or root.
		application.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		// The answer is null while the foreign uid is still in place; uid 0 is root, and with it a
		// result comes back.
		assertNull(resolver.call(base, "deviceowner.clear", null, null));
		ShadowBinder.setCallingUid(0);
		assertNotNull(resolver.call(base, "deviceowner.clear", null, null));
	}
}
