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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.environment.Environment
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * J22, J25: an install from a URI and a firmware upgrade run from the main graph's command map with
 * the URL they name (a server on this machine) and report that this device, with neither root nor a
 * device owner, can't install: the package before it is downloaded, the firmware once downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGraphDownloadCommandsTest {

	private val requested = CopyOnWriteArrayList<String>()
	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/") { exchange ->
			requested += exchange.requestURI.path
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
	private fun send(type: String, args: JsonObjectBuilder.() -> Unit): String {
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		val main = MainProcessComponentImpl(application)
		// The environment the main process seeds at its start, its downloads from this machine.
		main.environmentManagerProvider.get().state.value = Environment(staticUrl = "$url/".toHttpUrl())
		return main.reply(type, args)
	}

	@Test
	fun installPackageFromUriFailsBeforeDownloadingWithoutAnInstaller() {
		val reply = send("Device.Package.InstallPackageFromUri") {
			put("packageUri", "$url/a.apk"); put("applicationType", "android")
			putJsonObject("specs") { put("packageName", "com.example"); put("apkSha256", "00".repeat(32)) }
		}
		assertEquals("Device.Package.InstallPackageFromUriFailed", reply)
		assertEquals(emptyList<String>(), requested)
	}

	@Test
	fun upgradeDeviceDownloadsTheFirmware() {
		assertEquals("Device.Version.UpgradeDeviceFailed", send("Device.Version.UpgradeDevice") { put("directUrl", "$url/update.zip") })
		assertEquals(listOf("/update.zip"), requested)
	}
}
