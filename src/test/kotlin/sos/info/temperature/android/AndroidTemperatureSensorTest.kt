/*
 * Checks that AndroidTemperatureSensor turns the platform's ambient-temperature reading from
 * degrees Celsius into kelvins. Robolectric's shadow SensorManager is given an ambient-temperature
 * sensor. The test starts collecting the first reading and waits until the sensor has registered a
 * listener. It then pushes one event of 25 and expects 298.15.
 */
package sos.info.temperature.android

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** The platform's ambient sensor reads degrees Celsius; the agent's temperatures are in kelvins (which sensor is picked: TemperatureModuleTest). */
@RunWith(RobolectricTestRunner::class)
class AndroidTemperatureSensorTest {

    @Test
    fun celsiusReadingBecomesKelvins() = runBlocking {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE))
        val sensor = AndroidTemperatureSensor(sensors)

        // UNDISPATCHED runs the coroutine up to its first suspension at once, so collection has
        // started before the event is sent; the interval argument is 0.
        val reading = async(start = CoroutineStart.UNDISPATCHED) { sensor.observeTemperature(0).first() }
        // An event sent before a listener exists would be lost, so the test yields in a loop until
        // the shadow lists one, for at most five seconds.
        withTimeout(5_000) { while (shadowOf(sensors).listeners.isEmpty()) yield() }
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE), floatArrayOf(25f)).build())
        // 25 plus 273.15 gives 298.15; the 1e-6 delta allows for floating-point rounding in the
        // conversion.
        assertEquals(298.15, withTimeout(5_000) { reading.await() }.value, 1e-6)
    }
}
