package sos.info.temperature.android

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import sos.cc.injection.TemperatureModule_Companion_TemperatureSensorFactory
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.virtual.VirtualTemperatureSensor

@RunWith(RobolectricTestRunner::class)
class AndroidTemperatureSensorTest {

    @Test
    fun ambientSensorIsChosenAndItsCelsiusReadingBecomesKelvins() = runBlocking {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE))
        val unused = Provider<TemperatureSensor> { throw AssertionError("vendor sensor asked") }
        val chosen = TemperatureModule_Companion_TemperatureSensorFactory(
            Provider { AndroidTemperatureSensor.Factory(sensors) }, unused, unused,
            InstanceFactory.create<VirtualTemperatureSensor.Factory>(object : VirtualTemperatureSensor.Factory {}) as InstanceFactory<VirtualTemperatureSensor.Factory>,
        ).get()

        assertTrue(chosen is AndroidTemperatureSensor)
        val reading = async(start = CoroutineStart.UNDISPATCHED) { chosen.observeTemperature(0).first() }
        withTimeout(5_000) { while (shadowOf(sensors).listeners.isEmpty()) yield() }
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE), floatArrayOf(25f)).build())
        assertEquals(298.15, withTimeout(5_000) { reading.await() }.value, 1e-6)
    }
}
