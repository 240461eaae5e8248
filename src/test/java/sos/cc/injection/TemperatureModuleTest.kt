/*
 * Builds the main graph from Host's application and checks which temperature sensor its provider
 * hands out. With an ambient temperature sensor added to the SensorManager shadow it is
 * AndroidTemperatureSensor. With only the brand set it is PhilipsTemperatureSensor.
 */
package sos.cc.injection

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSensor
import sos.cc.app.main.MainProcessComponentImpl
import sos.info.temperature.android.AndroidTemperatureSensor
import sos.info.temperature.philips.PhilipsTemperatureSensor
import sos.cc.start.Host

/** The main graph's temperature is TemperatureModule's pick: the platform's ambient sensor first, then the brand's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class TemperatureModuleTest {

	/**
	 * Builds a new graph on every call, so a sensor or brand set earlier in the same test decides
	 * the pick.
	 */
	private fun sensor(): Any {
		val application = Host.application()
		return MainProcessComponentImpl(application).serviceGraph.temperatureSensorProvider.get()
	}

	@Test
	fun anAmbientSensorIsPreferred() {
		val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
		// The sensor is added before sensor() builds the graph, so the module's check can find it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE))
		assertTrue(sensor() is AndroidTemperatureSensor)
	}

	@Test
	fun philipsDisplaysAskTheirSicp() {
		ShadowBuild.setBrand("Philips")
		assertTrue(sensor() is PhilipsTemperatureSensor)
	}
}
