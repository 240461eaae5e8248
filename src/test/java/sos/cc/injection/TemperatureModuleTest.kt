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
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.info.temperature.android.AndroidTemperatureSensor

/** The main graph's temperature is TemperatureModule's pick: the platform's ambient sensor comes before the thermal zone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class TemperatureModuleTest {

	@Test
	fun anAmbientSensorIsPreferred() {
		val base = RuntimeEnvironment.getApplication()
		shadowOf(base.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE))
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", base.baseContext)
		assertTrue(MainProcessComponentImpl(application).serviceGraph.temperatureSensorProvider.get() is AndroidTemperatureSensor)
	}
}
