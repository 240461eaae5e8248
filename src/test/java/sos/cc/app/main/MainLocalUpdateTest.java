package sos.cc.app.main;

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
import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.cc.start.Host;
import sos.cc.ui.status.StatusActivity;

/** On a managed display, the local update dialog, injected by the main graph, opens over the status screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.ui.update.local") // a class loader of its own: one process
public class MainLocalUpdateTest {

	@Test
	public void localUpdateDialogOpens() throws Exception {
		Host.device(true);
		Application application = Host.startProcess("");
		// A display that the agent manages as its device owner.
		shadowOf(application.getSystemService(DevicePolicyManager.class))
				.setDeviceOwner(new ComponentName(application, DeviceAdmin.class));
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		LocalUpdateDialogFragment dialog = new LocalUpdateDialogFragment();
		dialog.show(activity.getSupportFragmentManager(), "localUpdate");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
	}
}
