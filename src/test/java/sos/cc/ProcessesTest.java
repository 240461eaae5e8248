/*
 * Starts the :phoenix process and checks that asking its Application for an Android injector
 * throws IllegalStateException.
 */
package sos.cc;

import static org.junit.Assert.assertThrows;

import dagger.android.HasAndroidInjector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.sdk.process.phoenix") // a class loader of its own: one process
public class ProcessesTest {

	@Test
	public void anUnknownProcessGetsTheEmptyDelegate() throws Exception {
		HasAndroidInjector application = (HasAndroidInjector) Host.startProcess(":phoenix");
		assertThrows(IllegalStateException.class, application::androidInjector);
	}
}
