/*
 * Points the platform URL at a loopback server, sets the device up through Host.device(true) and
 * starts the main process with its pending work. It then pumps the main looper until the server
 * has seen two requests or 30 s pass. The server answers GET with 299 and anything else with 200,
 * and the test expects a GET followed by a POST.
 */
package sos.cc.app.main

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host

/** J68: the service the main process starts checks, in its start-up work, for a backup restart and confirms the one the platform asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.power.backuprestart"]) // a class loader of its own: one process
class MainBackupRestartTest {

	@Test
	fun startedServiceConfirmsABackupRestart() {
		val requests = CopyOnWriteArrayList<String>()
		val platform = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
			createContext("/power-action/BACKUP_RESTART/") { exchange ->
				requests += exchange.requestMethod
				// A length of -1 sends headers only, with no body.
				exchange.sendResponseHeaders(if (exchange.requestMethod == "GET") 299 else 200, -1)
				exchange.close()
			}
			start()
		}
		// Set before the process starts, so everything the process builds sees this URL.
		System.setProperty("sos.platform.url", "http://127.0.0.1:${platform.address.port}/")
		try {
			Host.device(true)
			val application = Host.startProcess("")
			Host.startPending(application)
			val end = System.currentTimeMillis() + 30_000
			while (requests.size < 2 && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
				Thread.sleep(50)
			}
			assertEquals(listOf("GET", "POST"), requests.take(2))
		} finally {
			// Stops the process and the server and clears the property even when the assertion
			// fails, so later tests start without them.
			Host.stop()
			platform.stop(0)
			System.clearProperty("sos.platform.url")
		}
	}
}
