/*
 * Starts the main process, sends a sticky battery broadcast, builds StatusActivity and clicks
 * through the troubleshooting dialog. Every click is followed by idle, because fragment
 * transactions and dialogs appear only once the paused main looper runs. only finds the fragment
 * of a type in a FragmentManager, and showing asserts that its dialog is up. The item dialogs are
 * looked up in the troubleshooting fragment's child manager, not in the activity's manager.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import io.torronix.cc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sos.cc.start.Host;
import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment;
import sos.cc.ui.status.StatusActivity;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;
import sos.cc.ui.update.online.OnlineUpdateDialogFragment;

/**
 * The status screen's troubleshooting button opens the troubleshooting dialog, injected by the main
 * graph, and its items open the dialogs the graph injects too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.ui.troubleshooting") // a class loader of its own: one process
public class MainTroubleshootingTest {

	@Test
	public void troubleshootingOpensTheCapabilityListAndTheOnlineUpdate() throws Exception {
		Host.device(true);
		Host.startProcess("");
		// a device always holds the sticky battery broadcast the battery check reads; the host sends none
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true));
		// setup drives the activity through create, start and resume to visible, so the button can
		// be clicked.
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		activity.findViewById(R.id.buttonTroubleshooting).performClick();
		idle();
		TroubleshootingDialogFragment troubleshooting = only(activity.getSupportFragmentManager(), TroubleshootingDialogFragment.class);
		Dialog dialog = showing(troubleshooting);
		// The reboot button's parent is checked as a whole, so assertNoIdAsText walks every item
		// of the dialog.
		MainStatusActivityTest.assertNoIdAsText((View) dialog.findViewById(R.id.buttonReboot).getParent());

		dialog.findViewById(R.id.buttonTestManagementCapabilities).performClick();
		idle();
		AlertDialog capabilities = (AlertDialog) showing(only(troubleshooting.getChildFragmentManager(), ManagementCapabilityListDialogFragment.class));
		// one row a check the graph gives (each check run; the Wi-Fi checks answer from the IO threads)
		for (long end = System.currentTimeMillis() + 10_000; capabilities.getListView().getAdapter().getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) idle();
		assertEquals(40, capabilities.getListView().getAdapter().getCount());

		dialog.findViewById(R.id.buttonCheckForUpdatesOnline).performClick();
		idle();
		showing(only(troubleshooting.getChildFragmentManager(), OnlineUpdateDialogFragment.class));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first fragment of the type; when none is open, the AssertionError names the
	 * type.
	 */
	private static <T extends Fragment> T only(FragmentManager fragments, Class<T> type) {
		for (Fragment fragment : fragments.getFragments()) {
			if (type.isInstance(fragment)) return type.cast(fragment);
		}
		throw new AssertionError(type.getSimpleName() + " is not open");
	}

	/**
	 * Fails with the fragment's text when its dialog is missing or not showing; otherwise returns
	 * the dialog for view lookups.
	 */
	private static Dialog showing(DialogFragment fragment) {
		Dialog dialog = fragment.getDialog();
		assertTrue(fragment + " shows", dialog != null && dialog.isShowing());
		return dialog;
	}
}
