/*
 * Builds the main graph on an Application that is attached but not started, and injects SosService
 * through the graph's androidInjector. Pieces of the service's work run on a coroutine scope that
 * @After cancels. One test writes a preferred-network settings file and waits until onCreateWork
 * turns Wi-Fi on. The other writes a pending firmware command, subscribes to the outgoing action
 * buffer and waits for the ping and the upgrade success. Both tests poll with waitFor, because the
 * work runs on Dispatchers.Default rather than on the test thread.
 */
package sos.cc.app.main

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.datastore.dataStoreFile
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.ConnectionPinger
import sos.cc.PendingResultsReporter
import sos.cc.SosApplication
import sos.cc.SosService
import sos.cc.onCreateWork
import sos.cc.start.Host
import sos.control.firmware.update.helper.FirmwareUpdateData
import sos.control.firmware.update.helper.PendingCommand
import sos.control.net.manager.persistent.PreferredNetwork
import sos.control.net.manager.persistent.PreferredNetworkSettings
import sos.platform.action.PlatformAction

/** J35, J70: SosService, injected by the main graph, at its start-up work and on the platform connection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainSosServiceTest {

	private lateinit var application: SosApplication
	private lateinit var main: MainProcessComponentImpl
	/**
	 * SupervisorJob keeps one failing child from cancelling its siblings; stop cancels the whole
	 * scope, so no launched work outlives a test.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

	/** The main process's Application, attached but not started: the graph alone, once per test. */
	@Before
	fun attach() {
		Host.device(true)
		application = Host.application()
		main = MainProcessComponentImpl(application)
	}

	@After
	fun stop() {
		scope.cancel()
	}

	/** The service as Android builds it, its fields injected by the graph. */
	private fun service(): SosService = Robolectric.buildService(SosService::class.java).get().also { main.androidInjector.inject(it) }

	/**
	 * Checks every 100 ms for up to 30 seconds, then asserts once more, so a condition that never
	 * held fails the test instead of returning quietly.
	 */
	private fun waitFor(done: () -> Boolean) {
		val end = System.currentTimeMillis() + 30_000
		while (!done() && System.currentTimeMillis() < end) Thread.sleep(100)
		assertTrue(done())
	}

	@Test
	fun startUpWorkSwitchesThePreferredNetworkOn() {
		shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			"android.permission.REAL_GET_TASKS", Manifest.permission.CHANGE_WIFI_STATE, "android.permission.NETWORK_SETTINGS")
		val wifi = application.getSystemService(WifiManager::class.java)!!
		// Wi-Fi starts off, so the wait below can only pass once the start-up work has switched it
		// on.
		wifi.isWifiEnabled = false
		// Wi-Fi was made the preferred network earlier.
		application.dataStoreFile("preferredNetworkSettings.json").apply { parentFile!!.mkdirs() }
			.writeText(Json.encodeToString(PreferredNetworkSettings.serializer(), PreferredNetworkSettings(PreferredNetwork.Wifi)))
		val service = service()
		// onCreateWork is launched, not awaited; the test waits only for its effect on Wi-Fi.
		scope.launch { onCreateWork(service) }
		waitFor { wifi.isWifiEnabled }
	}

	@Test
	fun authenticatedServicePingsAndReportsPendingResults() {
		// A firmware update was installing when the device went down.
		application.dataStoreFile("firmwareUpdateHelper.json").apply { parentFile!!.mkdirs() }.writeText(Json.encodeToString(
			FirmwareUpdateData.serializer(), FirmwareUpdateData(mapOf("v2" to PendingCommand("u-9", "v2", 0L, "/nonexistent")))))
		// The pending command names uid u-9 for version v2, and the success reported for it must
		// carry that uid.
		val service = service()
		// A CopyOnWriteArrayList, because actions may be added from other threads while the test
		// thread reads the list in waitFor.
		val sent = CopyOnWriteArrayList<PlatformAction>()
		val subscription = main.platformGraph.outgoingActionBufferProvider.get().subscribe { sent += it }
		try {
			// An authenticated connection to a local URL, given once to the pinger through flowOf.
			val platform = SosService.Connection.Authenticated("http://localhost/".toHttpUrl(), "platform")
			scope.launch { ConnectionPinger(flowOf(platform), service).ping() }
			// flowOf(true) hands the reporter one true value and then completes.
			scope.launch { PendingResultsReporter(flowOf(true), service).report() }
			waitFor { sent.any { it.type == "Web.Application.Ping" } && sent.any { it.type == "Device.Version.UpgradeDeviceSucceeded" } }
			// single also fails if the success was sent more than once.
			assertEquals("u-9", sent.single { it.type == "Device.Version.UpgradeDeviceSucceeded" }.uid)
		} finally {
			// Closed in finally, so the buffer drops this subscriber even when the wait fails.
			subscription.close()
		}
	}
}
