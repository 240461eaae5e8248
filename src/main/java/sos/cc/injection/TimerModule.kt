/*
 * Binds TimerExecutionScheduler. The default binding delays work through an
 * AlarmTimerExecutionScheduler, and the unqualified binding chooses, per device, between that
 * default and the @MSocketServiceTimerExecutionScheduler binding.
 */
package sos.cc.injection

import android.os.Build
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import sos.cc.timer.AlarmTimerExecutionScheduler
import sos.cc.timer.DelayedTimerExecutionScheduler
import sos.control.timer.TimerExecutionScheduler

@Module
abstract class TimerModule {
    companion object {
        @Provides
        @Singleton
        @DefaultTimerExecutionScheduler
        fun AlarmTimerExecutionScheduler.defaultTimerExecutionScheduler(): TimerExecutionScheduler =
            DelayedTimerExecutionScheduler(this)

        @Provides
        @Singleton
        fun TimerExecutionScheduler(
            @DefaultTimerExecutionScheduler
            scheduler: Provider<TimerExecutionScheduler>,
            @MSocketServiceTimerExecutionScheduler
            sl: Provider<TimerExecutionScheduler>,
        ): TimerExecutionScheduler = when {
            // Both schedulers arrive as Providers, so only the chosen one is created. The match
            // needs both the manufacturer and the device strings to be exactly equal, case
            // included.
            Build.MANUFACTURER == "Mobipintech" && Build.DEVICE == "dp600" -> sl
            else -> scheduler
        }.get()
    }
}
