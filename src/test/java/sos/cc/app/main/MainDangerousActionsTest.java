package sos.cc.app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import io.torronix.cc.R;
import sos.cc.start.Host;
import sos.cc.ui.dangerous.DangerousActionsDialogFragment;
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
		for (int i = 0; i < 50 && ((AlertDialog) dialog.requireDialog()).getListView().getCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(((AlertDialog) dialog.requireDialog()).getListView().getCount() > 0);
	}
}
