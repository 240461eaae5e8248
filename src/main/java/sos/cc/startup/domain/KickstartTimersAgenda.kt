package sos.cc.startup.domain

import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.timer.TimerSynchronizer
import sos.control.timer.TimeSensitive

@Inject class KickstartTimersAgenda(
        private val timers: Set<@JvmSuppressWildcards TimeSensitive>,
        private val timerSynchronizer: TimerSynchronizer,
): UnattendedAgenda {

    override suspend fun perform() {

        /// Kickstart any time-sensitive timers
        timers.filterIsInstance<TimeSensitive>().forEach {
            it.awaitNextTime()
        }

        /// Start the timer sync process
        timerSynchronizer.start(GlobalScope)
    }


    override suspend fun deactivate() = true
}
