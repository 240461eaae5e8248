package sos.control.firmware

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDevicePolicyManager
import sos.cc.admin.DeviceAdmin
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.environment.Environment
import sos.cc.start.Host

/** J25 on a device-owner device: the downloaded image goes through the system's package verification, and one without a valid signature never reaches the system update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [MainGraphFirmwareTest.SystemUpdates::class])
class MainGraphFirmwareTest {

	/** The device owner's system update, as far as this test sees it: the images handed to it. */
	@Implements(DevicePolicyManager::class)
	class SystemUpdates : ShadowDevicePolicyManager() {
		@Implementation
		fun installSystemUpdate(admin: ComponentName, updateFilePath: Uri, executor: Executor, callback: DevicePolicyManager.InstallSystemUpdateCallback) {
			installed += updateFilePath
		}
	}

	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
		createContext("/update.zip") { exchange ->
			val body = "an image without a signature".toByteArray()
			exchange.sendResponseHeaders(200, body.size.toLong())
			exchange.responseBody.use { it.write(body) }
		}
		start()
	}

	@After
	fun stop() = server.stop(0)

	@Test
	fun unsignedImageIsRefusedBeforeTheSystemUpdate() {
		val application = Host.application()
		shadowOf(application.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(ComponentName(application, DeviceAdmin::class.java))
		val main = MainProcessComponentImpl(application)
		main.environmentManagerProvider.get().state.value = Environment()

		val reply = main.reply("Device.Version.UpgradeDevice") { put("directUrl", "http://localhost:${server.address.port}/update.zip") }

		assertEquals("Device.Version.UpgradeDeviceFailed", reply)
		assertEquals(emptyList<Uri>(), installed)
	}

	private companion object {
		val installed = CopyOnWriteArrayList<Uri>()
	}
}
