/*
 * Chooses among several Sleep providers in list order, resolving each provider only when it is
 * reached.
 */
package sos.control.sleep

import java.util.concurrent.CancellationException
import javax.inject.Provider

class SwitchingSleepImpl(
    private val delegates: List<@JvmSuppressWildcards Provider<Sleep>>
) : Sleep {
    /**
     * A delegate whose provider or check throws an Exception counts as false; any stops at the
     * first true.
     */
    override suspend fun canGoToSleep(): Boolean {
        return delegates.any {
            try {
                it.get().canGoToSleep()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        }
    }
    override suspend fun goToSleep() {
        val exceptions = mutableListOf<Throwable>()
        // The first delegate that permits sleep ends the call. If its goToSleep throws, the error
        // is kept and the next delegate is tried.
        for (provider in delegates) {
            try {
                val sleep = provider.get()
                if (sleep.canGoToSleep()) {
                    sleep.goToSleep()
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                exceptions += e
            }
        }
        when {
            // With two delegates where the first throws and the second refuses, the result is an
            // IllegalStateException carrying one suppressed exception.
            delegates.isEmpty() -> throw UnsupportedOperationException("No Sleep available to go to sleep.")
            exceptions.isEmpty() -> throw SecurityException("No Sleep permitted to go to sleep.")
            else -> throw IllegalStateException("Failed to go to sleep.").apply {
                for (exception in exceptions) addSuppressed(exception)
            }
        }
    }
}
