/*
 * Holds two tests of local updating. The first starts the process as device owner and opens
 * StatusActivity. It then clicks through to the troubleshooting dialog and on to the local update
 * dialog, finding each fragment by type in its own fragment manager. The second builds
 * LocalUpdateViewModel directly, over an update manager whose only update fails to install. It
 * checks that checkAgain moves the model from Failure back to Available.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Looper;
import java.io.File;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import io.torronix.cc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.admin.DeviceAdmin;
import sos.cc.start.Host;
import sos.cc.ui.status.StatusActivity;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;
import sos.cc.ui.update.common.AppUpdateAftermath;
import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.cc.ui.update.local.LocalUpdateViewModel;
import sos.extra.update.local.LocalUpdateManager;
import sos.extra.update.local.UpdateFile;

/** J40 on a managed display: the troubleshooting dialog's local update button opens the local update dialog, both injected by the main graph. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.ui.update.local") // a class loader of its own: one process
public class MainLocalUpdateTest {

	@Test
	public void troubleshootingOpensTheLocalUpdate() throws Exception {
		Host.device(true);
		Application application = Host.startProcess("");
		// A display that the agent manages as its device owner.
		shadowOf(application.getSystemService(DevicePolicyManager.class))
				.setDeviceOwner(new ComponentName(application, DeviceAdmin.class));
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		activity.findViewById(R.id.buttonTroubleshooting).performClick();
		// Each click only queues a fragment transaction, and idling the main looper commits it
		// before the fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		TroubleshootingDialogFragment troubleshooting = only(activity.getSupportFragmentManager(), TroubleshootingDialogFragment.class);

		troubleshooting.requireDialog().findViewById(R.id.buttonCheckForUpdatesLocal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The local update dialog is a child of the troubleshooting fragment, so the activity's
		// fragment manager would not list it.
		DialogFragment dialog = only(troubleshooting.getChildFragmentManager(), LocalUpdateDialogFragment.class);
		assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
	}

	@Test
	public void checkingAgainAfterAFailedInstallShowsTheCheck() {
		// The file is never created on disk, and neither stub reads it.
		UpdateFile file = new UpdateFile(new File("update.apk"), "2", 2);
		LocalUpdateViewModel model = new LocalUpdateViewModel(new LocalUpdateManager() {
			@Override public Flow<List<UpdateFile>> getUpdates() { return FlowKt.flowOf(Collections.singletonList(file)); }
			// Seen from Java, the suspend install takes a Continuation; throwing here makes every
			// install fail.
			@Override public Object install(UpdateFile update, Continuation<? super Unit> continuation) { throw new IllegalStateException("not installed"); }
		}, new AppUpdateAftermath() {
			// Each hook returns an already completed deferred, so the model never waits on them,
			// and consume answers false.
			@Override public Deferred<Unit> markShowUiAfterRestartAsync() { return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE); }
			@Override public Deferred<Boolean> consumeShowUiAfterRestartAsync() { return CompletableDeferredKt.CompletableDeferred(false); }
			@Override public Deferred<Unit> clearShowUiAfterRestartAsync() { return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE); }
		});
		// Choosing a file starts its install, which throws, so idling the looper has to leave the
		// model in Failure.
		model.getInstallingFile().setValue(file);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(model.getState().getValue() instanceof LocalUpdateViewModel.State.Failure);
		// With the same single-file flow behind it, a new check finds the file again, so the state
		// becomes Available.
		model.checkAgain();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(model.getState().getValue() instanceof LocalUpdateViewModel.State.Available);
	}

	/**
	 * Returns the first fragment of the given type, or fails the test with an AssertionError
	 * naming the type. It does not look for a second fragment of that type.
	 */
	private static <T extends Fragment> T only(FragmentManager fragments, Class<T> type) {
		for (Fragment fragment : fragments.getFragments()) {
			if (type.isInstance(fragment)) return type.cast(fragment);
		}
		throw new AssertionError(type.getSimpleName() + " is not open");
	}
}
