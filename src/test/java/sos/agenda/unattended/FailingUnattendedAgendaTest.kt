/*
 * Runs GovernmentWithAgendas over three steps, the middle one throwing SecurityException. All
 * three must run, in list order, before awaitStarted returns.
 */
package sos.agenda.unattended

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.cc.startup.GovernmentWithAgendas

/** J3's runner: an agenda that throws is passed over, and the agendas after it still run, in order. */
@RunWith(RobolectricTestRunner::class)
class FailingUnattendedAgendaTest {

	@Test
	fun theAgendasAfterAFailingOneStillRun() = runBlocking {
		// A thread-safe list, because the steps run in a scope with no dispatcher, and so on
		// Dispatchers.Default, while the test reads the list.
		val performed = CopyOnWriteArrayList<String>()
		class Step(val name: String) : UnattendedAgenda {
			override suspend fun isEligible(bundle: Bundle) = true
			override suspend fun perform(bundle: Bundle): Boolean {
				performed += name
				// Records the name before throwing, so the list also proves the failing step ran.
				if (name == "refused") throw SecurityException(name)
				return true
			}
			override val delayMillis = 60_000L
		}
		// Each Provider builds a fresh Step with the given name.
		val government = GovernmentWithAgendas(listOf("first", "refused", "last").map { Provider<UnattendedAgenda> { Step(it) } }, emptyMap())
		// A SupervisorJob keeps a failing child from cancelling the rest of the scope.
		val scope = CoroutineScope(SupervisorJob())
		try {
			government.start(scope)
			// Fails with a TimeoutCancellationException if start never completes within 5 seconds.
			withTimeout(5_000) { government.awaitStarted() }
			assertEquals(listOf("first", "refused", "last"), performed)
		} finally {
			// Cancels in finally, so the government's coroutines stop even when an assertion
			// fails.
			scope.cancel()
		}
	}
}
