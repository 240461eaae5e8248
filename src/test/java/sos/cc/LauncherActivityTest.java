/*
 * Boots the default process through Host and checks the order in which the launcher starts things.
 * It first starts a setup activity for a result. Only after that result comes back OK does it open
 * the main screen and start SosService.
 */
package sos.cc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.start") // a class loader of its own: one process
public class LauncherActivityTest {

	@Test
	public void launcherRunsSetupThenOpensTheStatusScreenAndService() throws Exception {
		Application application = Host.startProcess("");
		// Services started while the process booted are cleared, so the SosService found below is
		// one the launcher started.
		shadowOf(application).clearStartedServices();
		Activity launcher = (Activity) Host.start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
		ShadowActivity shadow = shadowOf(launcher);
		ShadowActivity.IntentForResult setup = shadow.getNextStartedActivityForResult();
		assertEquals("io.torronix.intent.action.SETUP", setup.intent.getAction());

		shadow.receiveResult(setup.intent, Activity.RESULT_OK, null);
		assertEquals("io.torronix.intent.action.MAIN", shadow.getNextStartedActivity().getAction());
		Intent service;
		do {
			// the launcher also started the wait for Android's own setup
			service = shadowOf(application).getNextStartedService();
		} while (!SosService.class.getName().equals(service.getComponent().getClassName()));
	}
}
