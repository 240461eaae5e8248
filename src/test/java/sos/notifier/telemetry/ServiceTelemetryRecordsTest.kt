/*
 * Checks that SosService's telemetry notifier sends a record for every metric in the service
 * graph's registry once the platform connection is authenticated. The main process component is
 * built on the host application, the service is created without being started and injected from
 * it, and the environment and device state are seeded before anything runs. A subscription on the
 * outgoing action buffer collects the metric name of each telemetry record, and it is opened
 * before the connection watcher is launched so no early record is missed. The test then polls for
 * up to 30 seconds until every expected name has appeared, and compares the two sets.
 */
package sos.notifier.telemetry

import android.app.Application
import android.provider.Settings
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.cc.SosService
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host
import sos.cc.watchConnection
import sos.environment.Environment
import sos.environment.TelemetryIntervals
import sos.platform.action.PlatformAction

/**
 * J65: once the platform connection is authenticated, SosService's telemetry notifier sends a
 * record from each kind of source of the main graph's registry: managers' state (volume,
 * brightness, screen, kiosk, display power, network, time), stored timers, the management
 * capabilities and device facts (firmware, app modules). Not here: BATTERY
 * (its telemeter reports nothing) and TEMPERATURE (this host has no sensor).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class ServiceTelemetryRecordsTest {

	@Test
	fun eachMetricIsReportedOnceConnected() {
		Host.device(true)
		val application = Host.application()
		val main = MainProcessComponentImpl(application)
		// Robolectric's get() returns the service instance without calling onCreate; injecting it
		// from the same main component makes it share that component's providers, including the
		// environment manager and action buffer used below.
		val service = Robolectric.buildService(SosService::class.java).get().also { main.androidInjector.inject(it) }
		// As the main process seeds it, with the platform's telemetry interval of a second.
		main.environmentManagerProvider.get().state.value = Environment().copy(telemetryIntervals = TelemetryIntervals(emptyMap(), 1.seconds))
		// A device always holds the sticky battery broadcast the capability list's battery check reads; the host sends none.
		application.sendStickyBroadcast(android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_PRESENT, true))
		// The device's rotation settings (rotation follows the sensor).
		Settings.System.putInt(application.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
		val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
		// A copy-on-write list because the subscription appends to it while the test thread keeps
		// reading it in the polling loop.
		val names = CopyOnWriteArrayList<String>()
		val subscription = main.platformGraph.outgoingActionBufferProvider.get().subscribe {
			if (it.type == "Device.Telemetry.UpdateDeviceTelemetryRecord") names += it.args.getValue("name").jsonPrimitive.content
		}
		try {
			// Launched in the Default scope because watchConnection runs for as long as the
			// connection lasts; the test thread stays free to poll.
			scope.launch { service.watchConnection(SosService.Connection.Authenticated("http://localhost/".toHttpUrl(), "platform")) }
			// Subtracting a set from a list keeps the registry's order and drops every occurrence
			// of the two excluded ids.
			val metrics = main.serviceGraph.metricRegistryProvider.get().metrics.map { it.id } - setOf("BATTERY", "TEMPERATURE")
			val end = System.currentTimeMillis() + 30_000
			// Polls every 100 ms until all expected names are seen or the 30-second deadline
			// passes; on timeout it falls through, and the assertion below reports which names are
			// missing.
			while (!names.containsAll(metrics) && System.currentTimeMillis() < end) Thread.sleep(100)
			// Comparing distinct names means a metric sent several times counts once, while any
			// name outside the expected set, such as an excluded one, still fails the test.
			assertEquals(metrics.sorted(), names.toSet().sorted())
		} finally {
			// The subscription is closed before the scope is cancelled, so nothing is appended
			// while the connection watcher is being torn down.
			subscription.close()
			scope.cancel()
		}
	}
}
