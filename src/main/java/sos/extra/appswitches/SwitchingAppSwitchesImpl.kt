/*
 * Tries the AppSwitches delegates in list order and uses the first one that reports it can control
 * app switches. Each delegate is created through its Provider only when its turn comes.
 * Cancellation is rethrown. Other failures are ignored in canControl, and in resumeAppSwitches
 * they are collected onto the final error.
 */
package sos.extra.appswitches

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingAppSwitchesImpl(
    private val delegates: List<Provider<AppSwitches>>,
) : AppSwitches {

    override suspend fun canControl(): Boolean {
        for (delegate: Provider<AppSwitches> in delegates) {
            try {
                if (delegate.get().canControl()) return true
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // A failing delegate counts as not able to control app switches.
            }
        }

        return false
    }

    override suspend fun resumeAppSwitches() {
        val errors = mutableListOf<Throwable>()

        for (delegate: Provider<AppSwitches> in delegates) {
            runCatching {
                val appSwitches = delegate.get()
                if (appSwitches.canControl()) {
                    appSwitches.resumeAppSwitches()
                    // This non-local return ends the whole method, so later delegates are never
                    // created once one resumes without throwing.
                    return
                }
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                errors += error
            }
        }

        // Reached only if no delegate resumed. One declining delegate and two failing ones give
        // IllegalStateException with two suppressed errors.
        throw when {
            delegates.isEmpty() -> UnsupportedOperationException(
                "No AppSwitches available to resume app switches."
            )
            errors.isEmpty() -> SecurityException(
                "No AppSwitches permitted to resume app switches."
            )
            else -> IllegalStateException("Failed to resume app switches.").apply {
                errors.forEach { addSuppressed(it) }
            }
        }
    }

}
