/*
 * Checks remote-desktop input end to end from the main component's command. A fake server on a
 * local socket completes a WebSocket handshake and sends a home button, a click and an Enter key.
 * The app is built with its shell runner replaced by one that records commands, and the test waits
 * for the three shell input commands. A second test checks that the picking dispatcher refuses
 * when no dispatcher is supported.
 */
package sos.control.input

import android.app.Application
import android.content.ContextWrapper
import dalvik.system.PathClassLoader
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.cc.start.Host
import sos.extra.cmd.runner.Runner

/** J31: remote desktop from the main graph's command; the browser's button, mouse and key reach the first supported dispatcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class RemoteDesktopInputTest {

	/**
	 * Port 0 gives a free local port, read later as localPort for the server URL.
	 */
	private val server = ServerSocket(0)

	@After
	fun close() = server.close()

	/** The device's shell: available, records each command it runs. */
	private val shell = object : Runner {
		val commands = CopyOnWriteArrayList<String>()
		override fun isAvailable() = true
		// Starts a real "true" process so a Process can be returned, then records the command.
		override fun execute(cmd: String): Process = ProcessBuilder("true").start().also { commands += cmd }
	}

	@Test
	fun browsersHomeButtonAndClickRunTheShellsInput() {
		Host.device(true)
		val host = RuntimeEnvironment.getApplication()
		// The app's class loader is a dex class loader, as on the device (the runner's toolkit reads its paths).
		val base = object : ContextWrapper(host.baseContext) {
			// An empty path with the host's loader as parent, so every class still comes from the
			// host.
			override fun getClassLoader(): ClassLoader = PathClassLoader("", host.classLoader)
		}
		val application = SosApplication2()
		// The base context is attached through mBase; the application's own start-up never runs.
		ReflectionHelpers.setField(ContextWrapper::class.java, application, "mBase", base)
		val main = MainProcessComponentImpl(application)
		// Put in before remote desktop is enabled, so its input goes to the recording shell.
		ReflectionHelpers.setField(main.deviceGraph, "runnerProvider", dagger.internal.Provider<Runner> { shell })
		// The remote-desktop server: accepts the device's WebSocket and sends the browser's HOME button, a click and Enter.
		thread(isDaemon = true) {
			val socket = server.accept()
			val input = socket.getInputStream().bufferedReader()
			// Reads header lines up to the blank line that ends them and takes the value of the
			// Sec-WebSocket-Key header.
			val key = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }
				.first { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }.substringAfter(':').trim()
			// The handshake's accept value as the WebSocket protocol derives it: the SHA-1 of the
			// key plus the fixed GUID, in Base64.
			val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
			val frames = listOf("""{"event":"ButtonEvent","data":{"type":"home"}}""", """{"event":"MouseEvent","data":{"type":"click","x":120,"y":45}}""",
				"""{"event":"sos.control.remotedesktop.KeyEvent","data":{"type":"down","key":"Enter","code":"Enter"}}""")
				.map { it.toByteArray() }
			socket.getOutputStream().run {
				write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
				// Each frame is one unmasked final text frame: 0x81, then its length in a single
				// byte, so each payload must stay under 126 bytes; the longest here is under 100.
				for (frame in frames) write(byteArrayOf(0x81.toByte(), frame.size.toByte()) + frame)
				flush()
			}
		}

		val reply = main.reply("RemoteDesktop.SetRemoteDesktopSettings") { put("enabled", true); put("serverUrl", "http://localhost:${server.localPort}/") }

		assertEquals("RemoteDesktop.SetRemoteDesktopSettingsSucceeded", reply)
		val deadline = System.currentTimeMillis() + 10_000
		// Waits up to 10 s for all three commands.
		while (shell.commands.size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
		// Home maps to key code 3, the click to a tap at its point and Enter to key code 66, in
		// the order they were sent.
		assertEquals(listOf("input keyevent 3", "input tap 120 45", "input keyevent 66"), shell.commands)
	}

	@Test
	fun picksNoneWhenNoDispatcherIsSupported() = runBlocking {
		// A single dispatcher that reports itself unsupported.
		val picking = PickingInputEventDispatcher(listOf(javax.inject.Provider<InputEventDispatcher> { FakeInputEventDispatcher(false) }))
		assertFalse(picking.isSupported())
	}
}
