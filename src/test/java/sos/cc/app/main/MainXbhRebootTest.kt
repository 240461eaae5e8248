/*
 * Sets a board brand and model, then installs the middleware package and binds its service
 * component to a Stub. It clears MiddlewareManager.instance and builds the main graph on an
 * attached SosApplication2. Each test drives the graph off the main thread through onTheBoard
 * while idling the main looper, so the service binding can connect, then compares what the Stub
 * recorded. The instrumented package gives each test a fresh manager class.
 */
package sos.cc.app.main

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.injection.onXbh
import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder
import xbh.middleware.StandInXbhMiddleware

/** On an XBH board (BenQ SL 2K) the board's middleware gives the identity's serial number, sets the brightness and carries out J13's reboot, the package installs and grants (J21-J23) and the factory reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["io.torronix.vendor.xbh.middleware"]) // its own class loader: a fresh middleware manager
class MainXbhRebootTest {

	/**
	 * A fresh Stub per test instance; it records every root command and holds the display and
	 * system values the tests read back.
	 */
	private val middleware = StandInXbhMiddleware.Stub()
	private lateinit var main: MainProcessComponentImpl

	@Before
	fun board() {
		ShadowBuild.setBrand("BenQ")
		ShadowBuild.setModel("SL6502K")
		val host = RuntimeEnvironment.getApplication()
		// The board's middleware service, installed with the board's own packages.
		shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "xbh.platform.middleware" })
		shadowOf(host).setComponentNameAndServiceForBindService(ComponentName("xbh.platform.middleware", "xbh.platform.middleware.MiddleWareService"), middleware)
		// Cleared before the graph is built, so the manager binds to this test's Stub and not to
		// one left by another test.
		MiddlewareManager.instance = null
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		main = MainProcessComponentImpl(application)
	}

	/** Runs [block] off the main thread, whose looper connects the binding meanwhile, until [done]. */
	private fun <T> onTheBoard(done: (CompletableFuture<T>) -> Boolean = { it.isDone }, block: () -> T): CompletableFuture<T> {
		// Polls up to 100 times, each time sleeping 50 ms and advancing the main looper by 50 ms,
		// about five seconds in all. It returns the future whether or not done held, so callers
		// read it with getNow.
		val result = CompletableFuture.supplyAsync(block)
		for (i in 0 until 100) {
			if (done(result)) break
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
		}
		return result
	}

	@Test
	fun rebootGoesThroughTheMiddleware() {
		// Done only once the reply is in and the Stub also holds "reboot".
		val reply = onTheBoard({ it.isDone && "reboot" in middleware.rootCommands }) { main.reply("Device.Power.PerformPowerAction") { put("powerType", 1) } }
		// getNow gives "none" when the reply never came, which fails the comparison with the
		// success type.
		assertEquals("Device.Power.PerformPowerActionSucceed", reply.getNow("none"))
		assertEquals(listOf("reboot"), middleware.rootCommands)
	}

	@Test
	fun packagesInstallAndGetPermissionsThroughTheMiddleware() = onXbh {
		// The apk resource is copied to a temporary file, deleted on exit, because the installers
		// take a File.
		val apk = File.createTempFile("signage", ".apk").apply { deleteOnExit(); writeBytes(MainXbhRebootTest::class.java.getResourceAsStream("/sos/control/pm/signage.apk")!!.readBytes()) }
		// allowTest and grantRuntimePermissions add -t and -g after -r in the first install
		// command below.
		val options = Options(OptionsBuilder().apply { allowTest = true; grantRuntimePermissions = true })
		onTheBoard { runBlocking { main.deviceGraph.packageInstallerProvider.get().installPackage(apk, options) } }
		onTheBoard { runBlocking { main.deviceGraph.androidPackageInstallerProvider.get().installPackage(apk) } }
		onTheBoard { runBlocking { main.deviceGraph.packagePermissionsProvider.get().grant("com.example.signage", "android.permission.CAMERA") } }
		// Each of the three calls reaches the Stub as exactly one root command, in order, with the
		// path quoted and stderr joined to the output.
		assertEquals(listOf("pm install -r -t -g '${apk.path}' 2>&1", "pm install -r '${apk.path}' 2>&1",
			"pm grant com.example.signage android.permission.CAMERA 2>&1"), middleware.rootCommands)
	}

	@Test
	fun factoryResetWipesTheDataThroughTheMiddleware() = onXbh {
		// Launched on IO, so the reset's wait for the board to go down does not block the test
		// thread.
		val wipe = CoroutineScope(Dispatchers.IO).launch { main.factoryReset.get().wipeData() }
		// The reset then waits for the board to go down: it is stopped once the board has the command.
		onTheBoard({ middleware.rootCommands.isNotEmpty() }) {}
		wipe.cancel()
		assertEquals(listOf("am broadcast -a android.intent.action.MASTER_CLEAR -p android"), middleware.rootCommands)
	}

	@Test
	fun identityHashesTheMiddlewaresSerialNumber() = onXbh {
		ShadowBuild.setManufacturer("BenQ")
		ShadowBuild.setDevice("sl6502k")
		// deviceUid is read off the main thread, because the serial number comes through the bound
		// middleware.
		val uid = onTheBoard { runBlocking { main.identityGraph.childIdentityManager().deviceUid() } }
		val serial = middleware.systemApi.systemInformation.serialNumber
		// The expected uid is the SHA-512 of the serial, manufacturer and device, joined by
		// underscores.
		val sha512 = MessageDigest.getInstance("SHA-512").digest("${serial}_BenQ_sl6502k".toByteArray())
		// Zero-padded to 128 lowercase hex digits, because a digest with leading zero bits would
		// otherwise print shorter.
		assertEquals("%0128x".format(BigInteger(1, sha512)), uid.getNow(null)?.value)
	}

	@Test
	fun brightnessIsTheMiddlewaresBacklight() = onXbh {
		// Both time slots use the same level, so all three display values must be that level,
		// whichever slot applies at run time.
		val reply = onTheBoard { main.reply("Device.Brightness.SyncBrightnessSettings") {
			put("timeFrom1", "08:00"); put("brightness1", 40); put("timeFrom2", "20:00"); put("brightness2", 40)
		} }
		assertEquals("Device.Brightness.SyncBrightnessSettingsSucceed", reply.getNow("none"))
		middleware.displayApi.run { assertEquals(listOf(40, 40, 40), listOf(backlightLevel, brightness, graphicBrightness)) }
	}
}
