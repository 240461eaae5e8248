package sos.agenda.unattended

import kotlinx.coroutines.CoroutineScope

/**
 * An [UnattendedAgenda] that is started and stopped within a [CoroutineScope].
 */
interface OngoingAgenda : UnattendedAgenda {
    suspend fun startOngoing(scope: CoroutineScope)
    /**
     * Nothing here requires stop to receive the same scope that start received.
     */
    suspend fun stopOngoing(scope: CoroutineScope)
}
