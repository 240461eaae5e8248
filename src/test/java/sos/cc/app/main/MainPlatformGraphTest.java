package sos.cc.app.main;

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

/** From the start, the main graph's SosService opens the platform socket and answers the server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.platform.socket") // a class loader of its own: one process
public class MainPlatformGraphTest {

	private final ServerSocket serverSocket = new ServerSocket(0);
	private final PlatformServer server = new PlatformServer(serverSocket,
			"http://localhost:" + serverSocket.getLocalPort() + "/", Files.createTempDirectory("platform"), true);

	public MainPlatformGraphTest() throws Exception {
	}

	@After
	public void stop() throws Exception {
		server.close();
		System.clearProperty("sos.platform.url");
	}

	@Test
	public void serviceConnectsToThePlatform() throws Exception {
		server.start();
		System.setProperty("sos.platform.url", server.url());
		Application application = Host.startProcess("");
		Host.startPending(application);
		long end = System.currentTimeMillis() + 15_000;
		while (System.currentTimeMillis() < end && server.received.isEmpty()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(server.received.stream().anyMatch(frame -> frame.contains("\"type\":\"response\"")));
	}
}
