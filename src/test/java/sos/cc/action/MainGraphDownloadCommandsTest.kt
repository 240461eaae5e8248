/*
 * Drives the download commands through a main graph built on the attached Application, against an
 * HTTP server on the loopback address. The server records every path requested and answers each
 * with the same fixed body. Each test builds its graph through send, which points the
 * environment's static URL at the server and, when given a shell, swaps the device graph's runner.
 * The recorded paths then show whether a download happened before the reply came back.
 */
package sos.cc.action

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.environment.Environment
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.security.MessageDigest
import sos.extra.cmd.runner.Runner
import sos.cc.start.Host

/**
 * J22, J25: an install from a URI and a firmware upgrade run from the main graph's command map with
 * the URL they name (a server on this machine): with the device's shell the package is downloaded and
 * installed through its pm; with neither root nor a device owner nothing can install: the package fails
 * before it is downloaded, the firmware once downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGraphDownloadCommandsTest {

	/**
	 * Written from the server's thread and read by the test thread, hence a thread-safe list.
	 */
	private val requested = CopyOnWriteArrayList<String>()
	/**
	 * Port 0 lets the system pick a free port, read back through address.port for url; a backlog
	 * of 0 takes the default.
	 */
	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/") { exchange ->
			requested += exchange.requestURI.path
			// Every path gets these 17 bytes; the shell test hashes the same bytes and expects 17
			// as the size given to pm.
			val body = "stand-in download".toByteArray()
			exchange.sendResponseHeaders(200, body.size.toLong())
			exchange.responseBody.use { it.write(body) }
		}
		start()
	}
	private val url = "http://localhost:${server.address.port}"

	@After
	fun stop() = server.stop(0)

	/** Sends [type] through a fresh main graph's map and returns the reply the command enqueues. */
	private fun send(type: String, shell: Runner? = null, args: JsonObjectBuilder.() -> Unit): String {
		val application = Host.application()
		val main = MainProcessComponentImpl(application)
		// The environment the main process seeds at its start, its downloads from this machine.
		main.environmentManagerProvider.get().state.value = Environment().copy(staticUrl = "$url/".toHttpUrl())
		// Replaces the device graph's runner provider by reflection so the graph installs through
		// the given shell; without one the graph keeps its own.
		if (shell != null) ReflectionHelpers.setField(main.deviceGraph, "runnerProvider", dagger.internal.Provider<Runner> { shell })
		return main.reply(type, args)
	}

	@Test
	fun installPackageFromUriFailsBeforeDownloadingWithoutAnInstaller() {
		val reply = send("Device.Package.InstallPackageFromUri") {
			put("packageUri", "$url/a.apk"); put("applicationType", "android")
			putJsonObject("specs") { put("packageName", "com.example"); put("apkSha256", "00".repeat(32)) }
		}
		assertEquals("Device.Package.InstallPackageFromUriFailed", reply)
		// The empty list proves the refusal came before any request reached the server.
		assertEquals(emptyList<String>(), requested)
	}

	@Test
	fun installPackageFromUriInstallsTheDownloadThroughTheShell() {
		// The device's shell: its pm reads the APK from stdin.
		val commands = CopyOnWriteArrayList<String>()
		val shell = object : Runner {
			override fun isAvailable() = true
			// Each command is recorded and answered by a real sh that drains stdin, so the APK
			// stream written to it is consumed and the process ends.
			override fun execute(cmd: String): Process = ProcessBuilder("sh", "-c", "cat >/dev/null").start().also { commands += cmd }
		}
		// Lowercase hex SHA-256 of the served body, so the hash in specs matches what the server
		// sends.
		val sha256 = MessageDigest.getInstance("SHA-256").digest("stand-in download".toByteArray()).joinToString("") { "%02x".format(it) }
		val reply = send("Device.Package.InstallPackageFromUri", shell) {
			put("packageUri", "$url/a.apk"); put("applicationType", "android")
			putJsonObject("specs") { put("packageName", "com.example"); put("apkSha256", sha256) }
		}
		assertEquals("Device.Package.InstallPackageFromUriSucceeded", reply)
		assertEquals(listOf("/a.apk"), requested)
		// -S carries the stream's length in bytes: the body's 17 bytes.
		assertEquals("pm install -r -S 17", commands.first())
	}

	@Test
	fun upgradeDeviceDownloadsTheFirmware() {
		// Here the firmware is fetched first and only then fails, unlike the package install,
		// which fails before any request.
		assertEquals("Device.Version.UpgradeDeviceFailed", send("Device.Version.UpgradeDevice") { put("directUrl", "$url/update.zip") })
		assertEquals(listOf("/update.zip"), requested)
	}
}
