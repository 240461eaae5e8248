/*
 * Starts the agent's process on a device whose shadowed DevicePolicyManager names DeviceAdmin as
 * device owner. It then opens StatusActivity, clicks the developer options button and finds the
 * dialog fragment by its tag. It checks that the dialog shows and that a vendor-only spinner stays
 * hidden. Last, it passes the dialog's views to MainStatusActivityTest.assertNoIdAsText.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.admin.DeviceAdmin;
import sos.cc.dev.DeveloperOptionsDialogFragment;
import io.torronix.cc.R;
import sos.cc.start.Host;
import sos.cc.ui.status.StatusActivity;

/** On a managed display, the status screen's developer options button opens the dialog, injected by the main graph, its options in their sections. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.dev") // a class loader of its own: one process
public class MainDeveloperOptionsTest {

	@Test
	public void developerOptionsDialogOpens() throws Exception {
		Host.device(true);
		Application application = Host.startProcess("");
		// A display that the agent manages as its device owner.
		shadowOf(application.getSystemService(DevicePolicyManager.class))
				.setDeviceOwner(new ComponentName(application, DeviceAdmin.class));
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		activity.findViewById(R.id.buttonDevOptions).performClick();
		// The click only queues the fragment transaction. Idling the main looper commits it;
		// without that, findFragmentByTag returns null and the cast yields null.
		shadowOf(Looper.getMainLooper()).idle();
		DeveloperOptionsDialogFragment dialog = (DeveloperOptionsDialogFragment)
				activity.getSupportFragmentManager().findFragmentByTag("developerOptions");
		// getDialog() is null until the fragment has created its dialog, so the null check has to
		// come first.
		assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
		// not a Sony display: the Bravia section and its spinner stay hidden
		assertFalse(dialog.getDialog().findViewById(R.id.spinnerPreferBraviaRestApiScreenshooter).isShown());
		MainStatusActivityTest.assertNoIdAsText(dialog.requireView());
	}
}
