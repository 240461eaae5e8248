/*
 * Runs startup agendas one after another on the IO dispatcher and logs each one as skipped,
 * finished, unchanged or failed, with its elapsed time. start opens a supervisor scope and calls
 * startImpl. After the loop it adds a fresh token to startedAgendas and holds it until cancelled,
 * and awaitStarted waits for that token. Each agenda's input Bundle is looked up by the agenda's
 * class in agendaProviders. A single agenda's failure is logged and the loop continues, while
 * cancellation is always rethrown.
 */
package sos.cc.startup

import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import dev.zacsweers.metro.internal.Factory

import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import javax.inject.Provider

import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

import sos.agenda.AgendaKey
import sos.agenda.asyncIn
import sos.agenda.unattended.OngoingAgenda
import sos.agenda.unattended.UnattendedAgenda

import timber.log.Timber
import timber.log.Tree

class GovernmentWithAgendas(
  private val agendas: List<@JvmSuppressWildcards Provider<UnattendedAgenda>>,
  agendaProviders: Map<AgendaKey, @JvmSuppressWildcards Provider<*>>,
) : Government {

  /**
   * Re-keys by the KClass inside each AgendaKey, keeping insertion order; if two keys carry the
   * same class, the later provider replaces the earlier.
   */
  private val agendaProviders: LinkedHashMap<KClass<*>, Provider<*>> =
    LinkedHashMap<KClass<*>, Provider<*>>(agendaProviders.size).apply {
      for ((key, value) in agendaProviders) {
        put(key.value, value)
      }
    }

  private val logger: Tree = Timber.tagged("Government")

  /**
   * Holds one token per active start call, so a non-empty set means at least one run has completed
   * its loop and is still alive.
   */
  private val startedAgendas = MutableStateFlow<Set<Any>>(emptySet())

  private suspend fun startImpl(scope: CoroutineScope) {
    try {
      val total = agendas.size
      agendas.forEachIndexed { i, it ->
        val position = i + 1
        var a: UnattendedAgenda = it.get()
        // Captured before asyncIn wraps the agenda, so the provider lookup uses the agenda's own
        // class rather than the wrapper's.
        val klass = a::class
        if (a is OngoingAgenda) {
          a = a.asyncIn(scope)
        }
        // Warns when the agenda is still running after its expected duration.
        val logJob = scope.launch {
          val delayMs = a.delayMillis
          delay(delayMs)
          val e = TimeoutException(a.toString())
          if (logger.isLoggable(Log.WARN, null)) {
            logger.rawLog(Log.WARN, null, e, "??? ⌛ [$position/$total] $a is taking too long ($delayMs)...")
          }
        }
        val measureStartMs = SystemClock.elapsedRealtime()
        try {
          try {
            with(logger) {
              val p = agendaProviders[klass]
              // With no provider the input is Bundle.EMPTY; a provider yielding a non-Bundle
              // throws ClassCastException, which the Throwable catch logs as a failure.
              val initials = p?.get() as Bundle? ?: Bundle.EMPTY
              if (!a.isEligible(initials)) {
                val elapsed = (SystemClock.elapsedRealtime() - measureStartMs).milliseconds
                if (isLoggable(Log.WARN, null)) {
                  rawLog(Log.WARN, null, null, "--- 💤 [$position/$total] Skipped $a in $elapsed")
                }
                // Acts as continue for this agenda; the finally block still cancels logJob.
                return@forEachIndexed
              }
              if (isLoggable(Log.DEBUG, null)) {
                rawLog(Log.DEBUG, null, null, "--> 🚀 [$position/$total] Started $a...")
              }
              val performed = a.perform(initials)
              val resultMessage =
                if (performed) "\u2714\ufe0f [$position/$total] Finished" else "💤 [$position/$total] No change"
              val elapsed = (SystemClock.elapsedRealtime() - measureStartMs).milliseconds
              val message = "<-- $resultMessage $a in $elapsed"
              // For example, 620 ms logs at WARN whatever the result, 40 ms with no change logs at
              // VERBOSE, and 40 ms performed logs at DEBUG.
              if (elapsed > 500.milliseconds) {
                if (isLoggable(Log.WARN, null)) {
                  rawLog(Log.WARN, null, null, message)
                }
              } else if (!performed) {
                if (isLoggable(Log.VERBOSE, null)) {
                  rawLog(Log.VERBOSE, null, null, message)
                }
              } else if (isLoggable(Log.DEBUG, null)) {
                rawLog(Log.DEBUG, null, null, message)
              }
            }
          } catch (timeout: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so it is rewrapped here
            // rather than reaching the rethrow below unchanged.
            throw MishandledException(timeout)
          }
        } catch (cancellation: CancellationException) {
          throw cancellation
        } catch (e: Throwable) {
          val elapsed = (SystemClock.elapsedRealtime() - measureStartMs).milliseconds
          if (logger.isLoggable(Log.ERROR, null)) {
            logger.rawLog(Log.ERROR, null, e, "XXX ❌ [$position/$total] Failed $a in $elapsed")
          }
        } finally {
          // Stops the timer on every exit path, including skips and failures, so no warning is
          // logged after the agenda has ended.
          logJob.cancel()
        }
      }
    } catch (cancellation: CancellationException) {
      throw cancellation
    } catch (e: Throwable) {
      if (logger.isLoggable(Log.ERROR, null)) {
        logger.rawLog(Log.ERROR, null, e, "Fatal error while performing agendas.")
      }
    }
  }

  override suspend fun awaitStarted() {
    // Suspends until some start call has finished its loop, and returns at once if a token is
    // already present.
    startedAgendas.first { it.isNotEmpty() }
  }

  override fun start(scope: CoroutineScope): Job =
    scope.launch(Dispatchers.IO) {
      supervisorScope {
        startImpl(this)
        // A new object per run keeps concurrent start calls from sharing a token, so cancelling
        // one does not clear another's.
        val key = Any()
        startedAgendas.update { it + key }
        try {
          // Keeps the job alive so the token stays in the set, and removes it only when the job is
          // cancelled.
          awaitCancellation()
        } finally {
          startedAgendas.update { it - key }
        }
      }
    }

  class MetroFactory(
    // StartupModule's unattended-agendas factory (or a graph's own list of the same agendas).
    private val agendasFactory: Provider<List<@JvmSuppressWildcards Provider<out UnattendedAgenda>>>,
    private val agendaProviderMap: dev.zacsweers.metro.Provider<Map<AgendaKey, @JvmSuppressWildcards Provider<*>>>,
  ) : Factory<GovernmentWithAgendas> {

    override fun invoke() =
      @Suppress("UNCHECKED_CAST")
      GovernmentWithAgendas(agendas = agendasFactory.get() as List<Provider<UnattendedAgenda>>, agendaProviders = agendaProviderMap())

    companion object
  }
}
