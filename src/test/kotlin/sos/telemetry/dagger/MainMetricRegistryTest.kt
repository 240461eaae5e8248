package sos.telemetry.dagger

import android.app.Application
import android.content.ContextWrapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/** J65: the main graph's registry holds TelemetryModule's metrics, each with a telemeter the notifier can make. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainMetricRegistryTest {

	@Test
	fun volumeBrightnessTimersAndAppModulesAreReported() = runBlocking {
		val application = SosApplication2()
		ReflectionHelpers.setField(ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		val registry = MainProcessComponentImpl(application).serviceGraph.metricRegistryProvider.get()

		val ids = registry.metrics.map { it.id }
		assertTrue(ids.toString(), ids.containsAll(listOf("VOLUME", "BRIGHTNESS", "POWER_ACTIONS_SCHEDULE", "TIMERS", "PROPRIETARY_TIMERS", "APP_MODULES")))
		// As TelemetryNotifier does: one telemeter a metric's type.
		val telemeters = registry.metrics.associate { it.id to registry.telemeters.getValue(it.valueType.java).get() }
		val timers = withTimeout(5_000) { telemeters.getValue("TIMERS").measurements(this).first() }
		assertEquals("TIMERS", timers.metric.id)
		assertEquals(emptyList<Any>(), timers.value)
	}
}
