package sos.cc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import platformserver.PlatformServer;
import sos.cc.start.Host;

/**
 * J63/J35: the main process starts SosService, which connects to the platform server stand-in,
 * authenticates and, on the platform subscription, sends its start-up queries and the notifiers'
 * reports. Runs from the program's start up to SosService.onCreate's injection, which fails with
 * "No injector factory bound for Class<sos.cc.SosService>" until the main graph's injectorFactories
 * binds SosService (and TrueTimeService) to their subcomponent factories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc") // a class loader of its own: one process
public class SosServiceTest {

	private final ServerSocket serverSocket = new ServerSocket(0);
	private final PlatformServer server = new PlatformServer(serverSocket,
			"http://localhost:" + serverSocket.getLocalPort() + "/", Files.createTempDirectory("platform"), true);

	public SosServiceTest() throws Exception {
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	@Test
	public void serviceConnectsAndReports() throws Exception {
		server.start();
		System.setProperty("sos.platform.url", server.url());
		Application application = Host.startProcess("");
		Host.startPending(application);
		long end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end && !sent("Location.GetLocation")) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(sent("Location.GetLocation"));
		assertTrue(sent("Device.UpdateDeviceInfo"));
	}

	private boolean sent(String type) {
		return server.received.stream().anyMatch(frame -> frame.contains("\"type\":\"" + type + "\""));
	}
}
