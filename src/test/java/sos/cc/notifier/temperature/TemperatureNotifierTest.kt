/*
 * Runs a TemperatureNotifier on a sensor that always reads Temperature(300.0), with a one-element
 * interval flow. It checks the single RecordTemperature action that reaches the
 * OutgoingActionBufferImpl. The job is joined before the buffer is subscribed, so the action must
 * wait in the buffer until the deferred takes it.
 */
package sos.cc.notifier.temperature

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.action.device.temperature.RecordTemperature_Factory
import sos.cc.action.device.temperature.RecordTemperature_Factory_Impl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.platform.action.PlatformAction

/** J64: the temperature notifier records the sensor's reading in degrees Celsius. */
class TemperatureNotifierTest {

    @Test
    fun readingIsRecordedInCelsius() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        val sensor = object : TemperatureSensor {
            override suspend fun canSense() = true
            override suspend fun getTemperature() = Temperature(300.0)
            // observeTemperature ignores the interval and emits a single reading.
            override fun observeTemperature(interval: Int) = flowOf(Temperature(300.0))
        }
        val notifier = TemperatureNotifier(sensor, RecordTemperature_Factory_Impl(RecordTemperature_Factory { buffer }))

        // flowOf(1.seconds) gives one interval and then ends, so the job can finish and join
        // returns.
        notifier.notify(this, flowOf(1.seconds)).join()
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        val action = withTimeout(5_000) { sent.await() }
        subscription.close()

        assertEquals("Device.Temperature.RecordTemperature", action.type)
        // The expected 26.85 is 300.0 minus 273.15, so the action carries the reading converted as
        // from kelvin. The 1e-9 tolerance absorbs floating-point rounding.
        assertEquals(26.85, action.args.getValue("temperature").toString().toDouble(), 1e-9)
    }
}
