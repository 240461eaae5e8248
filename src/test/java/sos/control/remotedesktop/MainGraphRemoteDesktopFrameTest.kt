/*
 * Runs two loopback servers. An HTTP one answers every upload with a fixed stored address, and a
 * raw socket plays the remote-desktop server. With ScreencapShell as the graph's shell and the
 * environment pointed at the upload server, enabling remote desktop makes the device connect. The
 * socket thread then captures the device's first text frame into a future.
 */
package sos.control.remotedesktop

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.io.DataInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.cc.start.Host
import sos.environment.Environment
import sos.control.screenshot.ScreencapShell
import sos.extra.cmd.runner.Runner

/** J31's frames: once a browser is connected, the main graph's remote desktop sends it the shell's screenshot, uploaded to the environment's upload address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGraphRemoteDesktopFrameTest {

	private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3, 4)
	/**
	 * Port 0 lets the system pick a free port, read back later from address.port.
	 */
	private val uploads = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/upload/raw") { exchange ->
			exchange.requestBody.readBytes()
			val reply = """{"uri":"http://localhost/shots/frame.png"}""".toByteArray()
			exchange.sendResponseHeaders(200, reply.size.toLong())
			exchange.responseBody.use { it.write(reply) }
		}
		start()
	}
	private val server = ServerSocket(0)

	@After
	fun close() {
		server.close()
		uploads.stop(0)
	}

	/** The device's root shell: `screencap -p` writes the PNG. */
	private val shell = ScreencapShell(png)

	@Test
	fun connectedBrowserGetsTheUploadedScreenshot() {
		Host.device(true)
		val application = Host.application()
		val main = MainProcessComponentImpl(application)
		// Replaces the graph's private runnerProvider by reflection, so screenshots come from
		// ScreencapShell.
		ReflectionHelpers.setField(main.deviceGraph, "runnerProvider", dagger.internal.Provider<Runner> { shell })
		main.environmentManagerProvider.get().state.value = Environment().copy(uploadUrl = "http://localhost:${uploads.address.port}/".toHttpUrl())
		// The remote-desktop server: accepts the device's WebSocket, says a browser is connected and reads the device's first message.
		val frame = CompletableFuture<String>()
		thread(isDaemon = true) {
			val socket = server.accept()
			val input = DataInputStream(socket.getInputStream())
			// Reads the upgrade request's header lines up to the blank line and takes the client's
			// key from its Sec-WebSocket-Key header.
			val key = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
				.first { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }.substringAfter(':').trim()
			// The handshake's accept value is the SHA-1 of the key joined with the WebSocket
			// protocol's fixed GUID, Base64-encoded; a wrong value makes the client refuse the
			// upgrade.
			val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
			val connected = """{"event":"BrowserConnected"}""".toByteArray()
			socket.getOutputStream().run {
				write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
				// Sends an unmasked final text frame, 0x81 being FIN plus the text opcode. The
				// length fits the single 7-bit byte only while the message stays under 126 bytes.
				write(byteArrayOf(0x81.toByte(), connected.size.toByte()) + connected)
				flush()
			}
			// A client's text frame: masked, its length in 7 bits or in the next two bytes.
			input.readUnsignedByte()
			// The mask bit is cleared with 0x7F. A value of 126 means the length is the next
			// unsigned 16-bit value; a 300-byte message, for example, arrives as 126 followed by
			// 0x012C.
			val length = (input.readUnsignedByte() and 0x7F).let { if (it == 126) input.readUnsignedShort() else it }
			val mask = ByteArray(4).also { input.readFully(it) }
			val payload = ByteArray(length).also { input.readFully(it) }
			// Unmasks by XOR with the key byte at index mod 4, so payload byte 5 uses mask byte 1.
			frame.complete(String(ByteArray(length) { (payload[it].toInt() xor mask[it % 4].toInt()).toByte() }))
		}

		val reply = main.reply("RemoteDesktop.SetRemoteDesktopSettings") { put("enabled", true); put("serverUrl", "http://localhost:${server.localPort}/") }

		assertEquals("RemoteDesktop.SetRemoteDesktopSettingsSucceeded", reply)
		// Waits up to 20 seconds for the socket thread; get throws TimeoutException if no frame
		// came.
		val sent = Json.parseToJsonElement(frame.get(20, TimeUnit.SECONDS)).jsonObject
		assertEquals("sos.control.remotedesktop.ScreenshotRecorded", sent.getValue("event").jsonPrimitive.content)
		assertEquals("http://localhost/shots/frame.png", sent.getValue("data").jsonObject.getValue("screenshotUri").jsonPrimitive.content)
	}
}
