package sos.cc.notifier.battery

import java.util.EnumSet
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.action.device.battery.NotifyBatteryStatus_Factory
import sos.cc.action.device.battery.NotifyBatteryStatus_Factory_Impl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoProvider
import sos.platform.action.PlatformAction

/** J64: the battery notifier reports each battery reading through the outgoing buffer. */
class BatteryNotifierTest {

    @Test
    fun batteryReadingIsReported() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        val battery = object : BatteryInfoProvider {
            override suspend fun getBatteryInfo() = throw UnsupportedOperationException()
            override val batteryInfoFlow = flowOf<Battery>(Battery.Present(42, EnumSet.noneOf(Battery.Plugged::class.java), false, 0L))
        }
        val notifier = BatteryNotifier(battery, NotifyBatteryStatus_Factory_Impl(NotifyBatteryStatus_Factory { buffer }))

        notifier.notify(this, emptyFlow<Unit>()).join()
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        val action = withTimeout(5_000) { sent.await() }
        subscription.close()

        assertEquals("Device.Battery.NotifyBatteryStatus", action.type)
        assertEquals(
            """{"percentage":42,"chargeType":"NONE","isCharging":false,"lastChargingTime":null}""",
            action.args.getValue("batteryStatus").jsonObject.toString(),
        )
    }
}
