/*
 * Sets the shadowed brand and model, configures the device, then starts the main process. It
 * searches the receivers the Application registered for a HandleTpvPasswordReceiver whose filter
 * holds the source-change action. The build values are set before startProcess, so the
 * registration must happen during start-up for the test to see it.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import io.torronix.vendor.philips.tablet.password.HandleTpvPasswordReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import sos.cc.start.Host;

/** On a Philips tablet the main process listens for the TPV source change with its password handler. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.torronix.vendor.philips.tablet") // a class loader of its own: one process
public class MainTpvPasswordTest {

	@Test
	public void philipsTabletRegistersThePasswordHandler() throws Exception {
		ShadowBuild.setBrand("Philips");
		ShadowBuild.setModel("10BDL4151T");
		Host.device(true);
		Application application = Host.startProcess("");
		boolean registered = false;
		// Any one matching wrapper is enough; the OR keeps the flag true once one is found.
		for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
			registered |= wrapper.broadcastReceiver instanceof HandleTpvPasswordReceiver
					&& wrapper.intentFilter.hasAction("com.tpv.ScalarService.changeSource");
		}
		assertTrue(registered);
	}
}
