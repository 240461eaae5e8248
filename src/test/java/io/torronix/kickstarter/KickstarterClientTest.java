/*
 * Checks KickstarterClient against a companion content provider: registering an app's update
 * handler stores the PendingIntent there, and unregistering removes it.
 */
package io.torronix.kickstarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import kickstarter.StandInKickstarterProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KickstarterClientTest {

	@Test
	public void updateHandlerIsRegisteredWithTheCompanionUntilUnregistered() {
		Application app = RuntimeEnvironment.getApplication();
		// The companion is created under the authority the client must reach, since the test reads
		// the registration back from its handlers map.
		StandInKickstarterProvider companion = Robolectric.buildContentProvider(StandInKickstarterProvider.class)
				.create("io.torronix.kickstarter.api").get();
		// FLAG_IMMUTABLE gives the PendingIntent the mutability flag that newer Android versions
		// require.
		PendingIntent restart = PendingIntent.getActivity(app, 0, new Intent("restart"), PendingIntent.FLAG_IMMUTABLE);
		Kickstarter kickstarter = new KickstarterClient(app.getContentResolver());

		assertTrue(kickstarter.registerAppUpdateHandler("com.example.app", restart));
		// The companion holds the very PendingIntent that was passed, keyed by the package name.
		assertEquals(restart, companion.handlers.get("com.example.app"));
		assertTrue(kickstarter.unregisterAppUpdateHandler("com.example.app"));
		// A second unregister finds no handler and returns false.
		assertFalse(kickstarter.unregisterAppUpdateHandler("com.example.app"));
	}
}
