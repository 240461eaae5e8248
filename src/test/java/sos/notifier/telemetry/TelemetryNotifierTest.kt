package sos.notifier.telemetry

import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord_Factory
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord_Factory_Impl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.PlatformAction
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter
import sos.telemetry.dagger.DaggerMetricRegistry

/** J64: the telemetry notifier sends each measurement of the registry's telemeters as a record. */
class TelemetryNotifierTest {

    @Test
    fun measurementIsSentAsTelemetryRecord() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        val metric = Metric("volume", "Volume", Int::class)
        val telemeter = object : Telemeter {
            override fun measurements(scope: CoroutineScope) = flowOf(Measurement(metric, 7, Int.serializer()))
        }
        val registry = DaggerMetricRegistry(mapOf(Int::class.java to Provider<Telemeter> { telemeter }), listOf(metric), emptyList())
        val notifier = TelemetryNotifier(setOf(registry), UpdateDeviceTelemetryRecord_Factory_Impl(UpdateDeviceTelemetryRecord_Factory { buffer }))

        notifier.notify(this, emptyFlow<Unit>()).join()
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        val action = withTimeout(5_000) { sent.await() }
        subscription.close()

        assertEquals("Device.Telemetry.UpdateDeviceTelemetryRecord", action.type)
        assertEquals("""{"name":"volume","data":7}""", action.args.toString())
    }
}
