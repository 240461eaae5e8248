package sos.cc.app.main;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import io.torronix.cc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.start.Host;
import sos.cc.ui.status.StatusActivity;

/** The status screen, injected by the main graph, shows the build it runs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.ui.status") // a class loader of its own: one process
public class MainStatusActivityTest {

	@Test
	public void statusScreenShowsTheBuild() throws Exception {
		Host.device(true);
		Host.startProcess("");
		StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
		TextView build = activity.findViewById(R.id.textBuild);
		assertTrue(build.getText().toString(), build.getText().toString().endsWith(" release"));
	}
}
