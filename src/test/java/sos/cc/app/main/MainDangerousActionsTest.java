/*
 * Opens StatusActivity in the main process, clicks its dangerous button and finds the dialog
 * fragment by the dangerousActions tag. The dialog's list fills in asynchronously, so both tests
 * poll it. One test only needs a non-empty list. The other makes the app device owner and active
 * admin, picks the ReleaseDeviceOwner item and checks that a confirmation fragment appears while
 * the app stays device owner.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import io.torronix.cc.R;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import sos.cc.admin.DeviceAdmin;
import sos.cc.start.Host;
import sos.cc.ui.dangerous.DangerousActionsDialogFragment;
import sos.cc.ui.dangerous.ReleaseDeviceOwner;
import sos.cc.ui.status.StatusActivity;

/** The status screen's dangerous button opens the dangerous actions dialog, injected by the main graph, which lists the actions available here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.ui.dangerous") // a class loader of its own: one process
public class MainDangerousActionsTest {

	@Test
	public void dangerousActionsAreListed() throws Exception {
		Host.device(true);
		Host.startProcess("");
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		activity.findViewById(R.id.buttonDangerous).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DangerousActionsDialogFragment dialog = (DangerousActionsDialogFragment)
				activity.getSupportFragmentManager().findFragmentByTag("dangerousActions");
		// Each pass advances the main looper by 100 ms and sleeps 20 ms so work from other threads
		// can post back, for at most 50 passes.
		for (int i = 0; i < 50 && ((AlertDialog) dialog.requireDialog()).getListView().getCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(((AlertDialog) dialog.requireDialog()).getListView().getCount() > 0);
	}

	@Test
	@Config(instrumentedPackages = "io.torronix.cc.admin.deviceowner") // a class loader of its own: a second process
	public void releasingTheDeviceOwnerAsksFirst() throws Exception {
		Host.device(true);
		Application application = Host.startProcess("");
		ComponentName admin = new ComponentName(application, DeviceAdmin.class);
		ShadowDevicePolicyManager policy = shadowOf(application.getSystemService(DevicePolicyManager.class));
		policy.setDeviceOwner(admin);
		// Both roles are set so the list is built for an app that owns the device.
		policy.setActiveAdmin(admin);
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		activity.findViewById(R.id.buttonDangerous).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DangerousActionsDialogFragment dialog = (DangerousActionsDialogFragment)
				activity.getSupportFragmentManager().findFragmentByTag("dangerousActions");
		ListView list = ((AlertDialog) dialog.requireDialog()).getListView();
		// Stays -1 until a ReleaseDeviceOwner item shows up; the last matching position wins.
		int release = -1;
		for (int i = 0; i < 50 && release < 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			for (int p = 0; p < list.getCount(); p++) {
				if (list.getItemAtPosition(p) instanceof ReleaseDeviceOwner) release = p;
			}
		}
		// Clicking by position runs the list's item click listener as a tap would.
		list.performItemClick(null, release, 0);
		String key = ReleaseDeviceOwner.class.getName();
		// The confirmation fragment is tagged with ReleaseDeviceOwner's class name.
		for (int i = 0; i < 50 && activity.getSupportFragmentManager().findFragmentByTag(key) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// the release is irreversible, so it waits for a confirmation
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(key));
		// Nothing has been confirmed, so the app must still be device owner.
		assertTrue(application.getSystemService(DevicePolicyManager.class).isDeviceOwnerApp(application.getPackageName()));
	}
}
