package sos.cc.app.setup;

import static org.junit.Assert.assertNotNull;

import dagger.android.HasAndroidInjector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.MyPackageReplacedReceiver;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.setup") // a class loader of its own: one process
public class SetupProcessTest {

	@Test
	public void setupProcessStartsWithItsGraph() throws Exception {
		HasAndroidInjector application = (HasAndroidInjector) Host.startProcess(":setup");
		MyPackageReplacedReceiver receiver = new MyPackageReplacedReceiver();
		application.androidInjector().inject(receiver);
		assertNotNull(receiver.aftermath);
	}
}
