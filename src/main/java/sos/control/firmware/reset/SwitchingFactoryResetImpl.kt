/*
 * Merges several FactoryReset providers into one, getting each delegate only when it is reached
 * and using the first whose canWipeData returns true. Cancellation is rethrown, and other failures
 * are ignored by the check and collected by the wipe.
 */
package sos.control.firmware.reset

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingFactoryResetImpl(private val delegates: List<Provider<FactoryReset>>) :
    FactoryReset {

    override suspend fun canWipeData(): Boolean {
        if (delegates.isEmpty()) {
            return false
        }
        for (i in delegates) {
            try {
                val factoryReset = i.get()
                if (factoryReset.canWipeData()) return true
            } catch (err: CancellationException) {
                throw err
            } catch (err: Exception) {
                // Ignoring as not breaking
            }
        }
        return false
    }

    override suspend fun wipeData() {
        val errors = mutableListOf<Throwable>()
        for (i in delegates) {
            try {
                val factoryReset = i.get()
                if (factoryReset.canWipeData()) {
                    // If this wipe throws, the error is recorded and the next delegate is tried.
                    factoryReset.wipeData()
                    return
                }
            } catch (err: CancellationException) {
                throw err
            } catch (err: Throwable) {
                errors.add(err)
            }
        }
        // With no delegates this throws UnsupportedOperationException, and with only refusals it
        // throws SecurityException. Any recorded error gives IllegalStateException, with each
        // error attached as suppressed.
        if (delegates.isEmpty()) {
            throw UnsupportedOperationException("No FactoryReset available to wipe data.")
        }
        if (errors.isEmpty()) {
            throw SecurityException("No FactoryReset permitted to wipe data.")
        }
        throw IllegalStateException("Failed to wipe data.").apply {
            errors.forEach { addSuppressed(it) }
        }
    }
}
