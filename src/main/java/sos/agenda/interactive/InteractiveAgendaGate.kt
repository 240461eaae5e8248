package sos.agenda.interactive

import android.os.Bundle

/**
 * Performs the [agenda] right away when it is eligible for the given [bundle].
 * Always returns false.
 */
object InteractiveAgendaGate {
suspend fun shouldPerformInteractively(agenda: SilentInteractiveAgenda, bundle: Bundle): Boolean {
    if (agenda.isEligible(bundle)) {
        // The call suspends, so the caller waits until perform finishes before getting false.
        agenda.perform(bundle)

        return false
    }

    return false
}
}
