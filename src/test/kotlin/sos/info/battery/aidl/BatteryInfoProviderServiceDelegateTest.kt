/*
 * Checks that BatteryInfoProviderServiceDelegate pushes the provider's battery state, converted to
 * proto form, to a listener registered on its binder. The provider flow emits a single present
 * battery, and the lifecycle scope runs the sharing. The test pumps the main looper until the
 * listener has received one message.
 */
package sos.info.battery.aidl

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import java.util.EnumSet
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sos.extra.permission.manager.UnsafePermissionChecker
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoProvider
import unnamed.JavaxProvider

/** A registered listener gets the battery state: percentage, the first plug's charge type, plugs. */
@RunWith(RobolectricTestRunner::class)
class BatteryInfoProviderServiceDelegateTest {

    @Test
    fun listenerGetsPresentBattery() {
        // 42 percent, plugged by USB and dock; the remaining arguments are not asserted.
        val battery = Battery.Present(42, EnumSet.of(Battery.Plugged.USB, Battery.Plugged.DOCK), true, 0L)
        val provider = object : BatteryInfoProvider {
            override suspend fun getBatteryInfo() = battery.getBatteryInfo()
            override val batteryInfoFlow = flowOf<Battery>(battery)
        }
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the registry can be made from the test
            // thread.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // A copy-on-write list, because listener calls arrive on another thread while the test
        // reads the list.
        val got = java.util.concurrent.CopyOnWriteArrayList<BatteryInfoProto>()
        // The battery provider is wrapped as a JavaxProvider, and the delegate fetches it from
        // there.
        val delegate = BatteryInfoProviderServiceDelegate(
            UnsafePermissionChecker.INSTANCE, owner.lifecycleScope, JavaxProvider { provider })
        delegate.binder.registerListener(object : IBatteryInfoListener.Stub() {
            override fun onBatteryInfo(info: BatteryInfoProto) { got += info }
            override fun asBinder() = this
        })
        // Listeners are fed off the main thread; the sharing itself starts on the main looper.
        repeat(200) { if (got.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals(42, got.single().percentage)
        // The charge type is USB, matching the first of the two plugs, and plugged lists both
        // plugs, USB then DOCK.
        assertEquals(BatteryInfoProto.ChargeType.USB, got.single().charge_type)
        assertEquals(listOf(BatteryPluggedProto.USB, BatteryPluggedProto.DOCK), got.single().plugged)
    }
}
