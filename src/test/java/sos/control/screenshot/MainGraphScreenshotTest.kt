/*
 * Feeds a TakeInstantScreenshot action into a command processor built from the main graph.
 * ScreencapShell serves as the root shell, and a loopback upload server records the body and
 * content type. The first action the platform buffer emits is awaited, then the upload, the
 * reported address and the emptied screenshots directory are checked.
 */
package sos.control.screenshot

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.socket.IncomingActionProcessorImpl
import sos.cc.start.Host
import sos.environment.Environment
import sos.extra.cmd.runner.Runner
import sos.platform.action.PlatformAction

/** J26, J72: an instant screenshot from the main graph's command: the shell's screencap goes up to the environment's upload address and its stored address is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGraphScreenshotTest {

	private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3, 4)
	private var uploaded: ByteArray? = null
	private var contentType: String? = null
	/**
	 * The handler runs on the server's thread and fills uploaded and contentType, which the test
	 * reads only after the reporting action arrived.
	 */
	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/upload/raw") { exchange ->
			uploaded = exchange.requestBody.readBytes()
			contentType = exchange.requestHeaders.getFirst("Content-Type")
			val reply = """{"uri":"http://localhost/shots/1.png"}""".toByteArray()
			exchange.sendResponseHeaders(200, reply.size.toLong())
			exchange.responseBody.use { it.write(reply) }
		}
		start()
	}

	@After
	fun stop() = server.stop(0)

	/** The device's root shell: `screencap -p` writes the PNG. */
	private val shell = ScreencapShell(png)

	@Test
	fun instantScreenshotIsUploadedAndReported() = runBlocking {
		Host.device(true)
		val application = Host.application()
		val main = MainProcessComponentImpl(application)
		ReflectionHelpers.setField(main.deviceGraph, "runnerProvider", dagger.internal.Provider<Runner> { shell })
		main.environmentManagerProvider.get().state.value = Environment().copy(uploadUrl = "http://localhost:${server.address.port}/".toHttpUrl())
		val sent = CompletableDeferred<PlatformAction>()
		// Subscribed before the command is processed; complete keeps only the first action, and
		// later ones are ignored.
		val subscription = main.platformGraph.outgoingActionBufferProvider.get().subscribe { sent.complete(it) }

		// The command runs on its own, so its result is awaited on sent rather than returned here.
		IncomingActionProcessorImpl(main.commandGraph.commands.get())
			.process(PlatformAction("Device.Screenshot.TakeInstantScreenshot", buildJsonObject {}, uid = "u-1"))
		// Fails the test after 20 seconds if no action is sent.
		val saved = withTimeout(20_000) { sent.await() }
		subscription.close()

		// Compared as lists because arrays compare by identity; a missing upload leaves null and
		// fails too.
		assertEquals(png.toList(), uploaded?.toList())
		assertEquals("image/png", contentType)
		assertEquals("Screen.SaveTakenScreenshot", saved.type)
		assertEquals("http://localhost/shots/1.png", saved.getString("screenshotUri"))
		// The stored screenshot is removed once uploaded.
		assertEquals(emptyList<String>(), java.io.File(application.cacheDir, "screenshots").list()!!.toList())
	}
}
