/*
 * Startup agenda that always qualifies, awaits each injected time-sensitive timer's next time in
 * turn, then starts timer synchronization in the global scope.
 */
package sos.cc.startup.domain

import android.os.Bundle
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.GlobalScope
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.timer.TimerSynchronizer
import sos.control.timer.TimeSensitive

@Inject class KickstartTimersAgenda(
        private val timers: Set<@JvmSuppressWildcards TimeSensitive>,
        private val timerSynchronizer: TimerSynchronizer,
): UnattendedAgenda {

    override val delayMillis: Long get() = sos.cc.startup.defaultTimeout

    override suspend fun isEligible(bundle: Bundle) = true

    override suspend fun perform(bundle: Bundle): Boolean {

        /// Kickstart any time-sensitive timers
        timers.filterIsInstance<TimeSensitive>().forEach {
            // Timers are awaited one after another, so a slow timer delays later timers and the
            // synchronizer start.
            it.awaitNextTime()
        }

        /// Start the timer sync process
        timerSynchronizer.start(GlobalScope)
        // Always reports success, whatever the timers did.
        return true
    }


    suspend fun deactivate() = true
}
