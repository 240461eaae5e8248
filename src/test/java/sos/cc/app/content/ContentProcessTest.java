package sos.cc.app.content;

import static org.junit.Assert.assertTrue;

import dagger.android.HasAndroidInjector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.start.Host;
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.content") // a class loader of its own: one process
public class ContentProcessTest {

	@Test
	public void contentProcessStartsWithItsGraph() throws Exception {
		HasAndroidInjector application = (HasAndroidInjector) Host.startProcess(":content");
		assertTrue(application.androidInjector() instanceof MetroDispatchingAndroidInjector);
	}
}
