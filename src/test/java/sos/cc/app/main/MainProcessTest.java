package sos.cc.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.TimeChangedReceiver;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.main") // a class loader of its own: one process
public class MainProcessTest {

	@Test
	public void mainProcessStartsTheService() throws Exception {
		Application application = Host.startProcess("");
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals("sos.cc.SosService", started.getComponent().getClassName());
		// Clock and time-zone changes reach the timers' synchronizer.
		for (String action : new String[] {Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
			assertTrue(action, shadowOf(application).getReceiversForIntent(new Intent(action)).stream()
					.anyMatch(receiver -> receiver instanceof TimeChangedReceiver));
		}
	}
}
