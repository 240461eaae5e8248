/*
 * Unattended step that is always eligible and is scheduled with a one-minute delay. It ends with
 * false at once unless InteractionGuard reports cleared data. Otherwise it suspends until
 * DataMarker reports data, then ends with true.
 */
package sos.agenda.cc.guard

import android.os.Bundle

import dev.zacsweers.metro.Inject

import kotlin.time.Duration.Companion.minutes

import sos.agenda.guard.DataMarker
import sos.agenda.guard.InteractionGuard
import sos.agenda.unattended.UnattendedAgenda

@Inject
class WaitForSetupCompleteAgenda(
    private val guard: InteractionGuard,
    private val marker: DataMarker,
): UnattendedAgenda {

    override suspend fun isEligible(input: Bundle) = true

    override val delayMillis: Long
        get() = 1.minutes.inWholeMilliseconds

    override suspend fun perform(input: Bundle): Boolean {
        if (guard.hasClearedData().not()) return false
        // Suspends until the has-data mark is set, which MarkSetupCompleteAgenda does through
        // markHasData.
        marker.awaitHasData()
        return true
    }
}
