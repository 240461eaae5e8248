package sos.cc.app.main

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import xbh.middleware.StandInXbhMiddleware

/** J13 on an XBH board (BenQ SL 2K): the reboot command reboots through the board's middleware. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["io.torronix.vendor.xbh.middleware"]) // its own class loader: a fresh middleware manager
class MainXbhRebootTest {

	@Test
	fun rebootGoesThroughTheMiddleware() {
		ShadowBuild.setBrand("BenQ")
		ShadowBuild.setModel("SL6502K")
		val host = RuntimeEnvironment.getApplication()
		val middleware = StandInXbhMiddleware.Stub()
		// The board's middleware service, installed with the board's own packages.
		shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "xbh.platform.middleware" })
		shadowOf(host).setComponentNameAndServiceForBindService(ComponentName("xbh.platform.middleware", "xbh.platform.middleware.MiddleWareService"), middleware)
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		val main = MainProcessComponentImpl(application)

		// Off the main thread: the binding connects on the main looper, which runs here meanwhile.
		val reply = CompletableFuture.supplyAsync { main.reply("Device.Power.PerformPowerAction") { put("powerType", 1) } }
		for (i in 0 until 100) {
			if (reply.isDone && "reboot" in middleware.rootCommands) break
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
		}
		assertEquals("Device.Power.PerformPowerActionSucceed", reply.getNow("none"))
		assertEquals(listOf("reboot"), middleware.rootCommands)
	}
}
