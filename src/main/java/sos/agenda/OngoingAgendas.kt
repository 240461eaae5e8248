/*
 * Lets an ongoing agenda run where one-off agendas are expected. Every member except perform and
 * toString delegates to the wrapped agenda. perform launches a coroutine that keeps the agenda
 * started until the given scope is cancelled.
 */
package sos.agenda

import android.os.Bundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sos.agenda.unattended.OngoingAgenda
import sos.agenda.unattended.UnattendedAgenda

/**
 * This ongoing agenda as a one-off one: performing it starts it in [scope], where it goes on until
 * the scope ends and is then stopped. Eligibility and delay are the agenda's own.
 */
fun OngoingAgenda.asyncIn(scope: CoroutineScope): UnattendedAgenda = AsyncOngoingAgenda(this, scope)

private class AsyncOngoingAgenda(
    private val agenda: OngoingAgenda,
    private val scope: CoroutineScope,
) : UnattendedAgenda by agenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        // perform returns true at once without waiting. Each call launches another coroutine, so
        // performing twice starts the agenda twice.
        scope.launch {
            try {
                agenda.startOngoing(this)
                awaitCancellation()
            } finally {
                // NonCancellable lets the suspending stop run although the coroutine is being
                // cancelled. Stop also runs when startOngoing throws.
                withContext(NonCancellable) { agenda.stopOngoing(this) }
            }
        }
        return true
    }

    override fun toString(): String = agenda.toString()
}
