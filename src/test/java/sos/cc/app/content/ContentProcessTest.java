package sos.cc.app.content;

import static org.junit.Assert.assertNotNull;

import dagger.android.HasAndroidInjector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.extra.image.hash.android.ImageHasherManagerService;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.content") // a class loader of its own: one process
public class ContentProcessTest {

	@Test
	public void contentProcessStartsWithItsGraph() throws Exception {
		HasAndroidInjector application = (HasAndroidInjector) Host.startProcess(":content");
		ImageHasherManagerService service = new ImageHasherManagerService();
		application.androidInjector().inject(service);
		assertNotNull(service.managerProvider.get());
	}
}
