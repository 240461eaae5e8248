/*
 * Starts the main process and opens the status screen with an intent carrying the app's own action
 * and category and package. It then checks the build and connectivity text against the host. The
 * connectivity text arrives later, so the test idles the main looper until its first line names
 * the host's first network interface. assertNoIdAsText walks a view tree; MainTroubleshootingTest
 * reuses it for the troubleshooting dialog.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.torronix.cc.R;
import java.net.NetworkInterface;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.start.Host;
import sos.cc.ui.status.StatusActivity;

/** The status screen, started as the launcher starts it and injected by the main graph, shows the build it runs and the host's network interfaces. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.ui.status") // a class loader of its own: one process
public class MainStatusActivityTest {

	@Test
	public void statusScreenShowsTheBuildAndTheNetwork() throws Exception {
		Host.device(true);
		Host.startProcess("");
		StatusActivity activity = (StatusActivity) Host.start(new Intent("io.torronix.intent.action.MAIN")
				.addCategory("io.torronix.intent.category.CLOUD_CONTROL").setPackage(Host.application().getPackageName()));
		TextView build = activity.findViewById(R.id.textBuild);
		// The build line must end in " release"; its text is the failure message.
		assertTrue(build.getText().toString(), build.getText().toString().endsWith(" release"));

		// one line a network interface of the host, computed once the screen is injected
		TextView connectivity = activity.findViewById(R.id.textConnectivity);
		// The expected start is the host JVM's first interface name plus a space, the way the
		// screen begins each interface line.
		String first = Collections.list(NetworkInterface.getNetworkInterfaces()).get(0).getName() + " ";
		// Checks every 50 ms for up to 10 seconds, idling the paused main looper on each pass so
		// that posted updates reach the view.
		for (long end = System.currentTimeMillis() + 10_000; !connectivity.getText().toString().startsWith(first) && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(connectivity.getText().toString(), connectivity.getText().toString().startsWith(first));
		assertNoIdAsText(activity.findViewById(R.id.layoutStatus));
		// no vendor's display settings on this host: no button for them
		assertFalse(activity.findViewById(R.id.buttonOsd).isShown());
	}

	/** No view reads as its own id; every button reads as a word. */
	static void assertNoIdAsText(View view) {
		// Fails when a TextView reads as its own id's entry name: a view with id textBuild whose
		// text is "textBuild" fails.
		if (view instanceof TextView && view.getId() != View.NO_ID) {
			assertNotEquals(((TextView) view).getText().toString(), view.getResources().getResourceEntryName(view.getId()));
		}
		// Only buttons that are shown must have text; the entry name is the failure message, so
		// the failing button is named.
		if (view instanceof android.widget.Button && view.isShown()) {
			assertTrue(view.getResources().getResourceEntryName(view.getId()), ((TextView) view).getText().length() > 0);
		}
		// Recurses into every child of a ViewGroup; a plain View ends the walk.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			assertNoIdAsText(((ViewGroup) view).getChildAt(i));
		}
	}
}
