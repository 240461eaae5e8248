/*
 * Chooses the timer execution scheduler at injection time from the build's manufacturer and device
 * strings. One specific device model gets the alarm scheduler directly, and every other device
 * gets whatever is bound as the default scheduler.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.cc.timer.AlarmTimerExecutionScheduler
import sos.control.timer.TimerExecutionScheduler

public class TimerModule_Companion_TimerExecutionSchedulerFactory(
  public val alarmSchedulerProvider: dagger.internal.Provider<AlarmTimerExecutionScheduler>,
  public val defaultSchedulerProvider: javax.inject.Provider<TimerExecutionScheduler>,
) : Factory<TimerExecutionScheduler> {
  public override fun `get`(): TimerExecutionScheduler {
    // The Mobipintech dp600 gets its own scheduler instead of the default one.
    val provider: Provider<*> =
        if (Build.MANUFACTURER == "Mobipintech" && Build.DEVICE == "dp600") alarmSchedulerProvider
        else defaultSchedulerProvider
    // The two providers have different declared types, so the chosen one is held as Provider<*>
    // and its result is cast back. The alarm scheduler must therefore implement
    // TimerExecutionScheduler.
    return provider.get() as TimerExecutionScheduler
  }
}
