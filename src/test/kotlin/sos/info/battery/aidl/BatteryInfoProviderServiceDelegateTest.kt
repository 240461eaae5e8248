package sos.info.battery.aidl

import java.util.EnumSet
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.permission.manager.UnsafePermissionChecker
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoProvider
import unnamed.JavaxProvider
import sos.testing.idleMainLooperUntil
import sos.testing.mainLifecycleScope

/** A registered listener gets the battery state: percentage, the first plug's charge type, plugs. */
@RunWith(RobolectricTestRunner::class)
class BatteryInfoProviderServiceDelegateTest {

    @Test
    fun listenerGetsPresentBattery() {
        val battery = Battery.Present(42, EnumSet.of(Battery.Plugged.USB, Battery.Plugged.DOCK), true, 0L)
        val provider = object : BatteryInfoProvider {
            override suspend fun getBatteryInfo() = battery.getBatteryInfo()
            override val batteryInfoFlow = flowOf<Battery>(battery)
        }
        val got = java.util.concurrent.CopyOnWriteArrayList<BatteryInfoProto>()
        val delegate = BatteryInfoProviderServiceDelegate(
            UnsafePermissionChecker.INSTANCE, mainLifecycleScope(), JavaxProvider { provider })
        delegate.binder.registerListener(object : IBatteryInfoListener.Stub() {
            override fun onBatteryInfo(info: BatteryInfoProto) { got += info }
            override fun asBinder() = this
        })
        // Listeners are fed off the main thread; the sharing itself starts on the main looper.
        idleMainLooperUntil { got.isNotEmpty() }
        assertEquals(42, got.single().percentage)
        assertEquals(BatteryInfoProto.ChargeType.USB, got.single().charge_type)
        assertEquals(listOf(BatteryPluggedProto.USB, BatteryPluggedProto.DOCK), got.single().plugged)
    }
}
