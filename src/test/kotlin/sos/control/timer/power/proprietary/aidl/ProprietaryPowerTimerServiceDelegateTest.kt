package sos.control.timer.power.proprietary.aidl

import dagger.internal.SetFactory
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Clock
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerExecutionScheduler
import sos.control.timer.TimerManager
import sos.control.timer.power.proprietary.ProprietaryPowerTimerImpl
import sos.control.timer.power.proprietary.ProprietaryPowerTimerRule
import sos.extra.permission.manager.UnsafePermissionChecker
import sos.testing.InMemoryDataStore
import sos.testing.idleMainLooperUntil
import sos.testing.mainLifecycleScope

/** A listener in another process gets the stored rules through its binder's transaction. */
@RunWith(RobolectricTestRunner::class)
class ProprietaryPowerTimerServiceDelegateTest {

    @Test
    fun remoteListenerGetsRules() {
        val manager = TimerManager(Clock.systemDefaultZone(), SetFactory.builder<TimerEventProcessor>(0, 0).build(), object : TimerExecutionScheduler {
            override fun schedule(millis: Long) {}
            override fun cancel() {}
        })
        val rule = ProprietaryPowerTimerRule(LocalTime.of(8, 0), LocalTime.of(20, 0), setOf(DayOfWeek.FRIDAY))
        val timer = ProprietaryPowerTimerImpl(InMemoryDataStore(mapOf(1 to rule)), Clock.systemDefaultZone(), manager, emptyList())
        val got = CopyOnWriteArrayList<ProprietaryPowerTimerRulesProto>()
        val listener = object : IProprietaryPowerTimerListener.Stub() {
            override fun onRules(rules: ProprietaryPowerTimerRulesProto) { got += rules }
            override fun asBinder() = this
        }
        val delegate = ProprietaryPowerTimerServiceDelegate(UnsafePermissionChecker.INSTANCE, mainLifecycleScope()) { timer }
        // The service holds a remote listener as a Proxy over its binder.
        delegate.binder.registerListener(IProprietaryPowerTimerListener.Stub.Proxy(listener))
        idleMainLooperUntil { got.isNotEmpty() }
        assertEquals(listOf(setOf("1")), got.map { it.rules.keys })
    }
}
