/*
 * Tries each provider in list order and runs the command on the first runner that reports itself
 * available; it never calls later providers. A throw from get, isAvailable or execute is recorded
 * and the next provider is tried, but cancellation is rethrown at once.
 */
package sos.extra.cmd.runner

import java.util.concurrent.CancellationException
import javax.inject.Provider

@PublishedApi
internal class SwitchingRunnerImpl (
    @PublishedApi internal val delegates: List<Provider<Runner>>
): Runner {
    override fun execute( command: String): Process {
        val errors = mutableListOf<Throwable>()
        delegates.forEach {
            try {
                val runner = it.get()
                if (runner.isAvailable()) {
                    return runner.execute(command) 
                }
            }
            catch ( e: CancellationException ) { throw e }
            catch ( e: Throwable ) { errors.add(e) }
        }
        // Example: the first provider throws and the second is unavailable, so errors holds one
        // entry and the result is IllegalStateException with that entry suppressed. With no
        // errors, no runner was available, giving SecurityException.
        if ( delegates.isEmpty() ) throw UnsupportedOperationException("No Runner available to exec.")
        if ( errors.isEmpty() ) throw SecurityException("No Runner permitted to exec.")
        throw IllegalStateException("Failed to exec.").apply {
            errors.forEach { addSuppressed(it) }
        }
    }

    override fun isAvailable(): Boolean =
        delegates.any {
            try {
                it.get().isAvailable()
            } catch ( e: CancellationException ) { throw e }
            catch ( e: Exception ) {
                // Only Exception is caught here, so an Error thrown by a provider propagates.
                false
            }
        }
}
