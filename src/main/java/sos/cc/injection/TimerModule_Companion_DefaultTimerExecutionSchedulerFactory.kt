/*
 * Builds the default timer execution scheduler by wrapping the alarm-based scheduler in a
 * DelayedTimerExecutionScheduler, producing a new wrapper on every get call.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.cc.timer.AlarmTimerExecutionScheduler
import sos.cc.timer.DelayedTimerExecutionScheduler
import sos.control.timer.TimerExecutionScheduler

public class TimerModule_Companion_DefaultTimerExecutionSchedulerFactory(
  public val alarmSchedulerProvider: Provider<AlarmTimerExecutionScheduler>,
) : Factory<TimerExecutionScheduler> {
  public override fun `get`(): TimerExecutionScheduler {
    val alarm = alarmSchedulerProvider.get()
    return DelayedTimerExecutionScheduler(alarm)
  }
}
