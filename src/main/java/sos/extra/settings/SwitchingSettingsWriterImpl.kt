/*
 * Routes settings writes across an ordered list of writer providers and reports the set as
 * writable when any delegate agrees. Each check and each put asks the providers for their writers
 * on every call. Cancellation is always rethrown. Other delegate errors count as a refusal in
 * checks, and put collects them.
 */
package sos.extra.settings

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingSettingsWriterImpl(
    private val delegates: List<Provider<SettingsWriter>>,
) : SettingsWriter {
    // A delegate that fails to answer counts as unable to write.
    override suspend fun canWrite(key: String) = delegates.any {
        try {
            it.get().canWrite(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The no-argument canWrite() reaches here through the interface default.
     */
    override suspend fun canWriteAny() = delegates.any {
        try {
            it.get().canWriteAny()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * canWrite(vararg keys) reaches here through the interface default.
     */
    override suspend fun canWriteAnyKey(vararg keys: String) = delegates.any {
        try {
            it.get().canWriteAnyKey(*keys)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun put(key: String, value: String) {
        val failures = mutableListOf<Throwable>()
        for (delegateProvider in delegates) {
            try {
                val delegate = delegateProvider.get()
                if (delegate.canWrite(key)) {
                    // If this put throws, the error is recorded and later delegates are still
                    // tried.
                    delegate.put(key, value)
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                failures.add(e)
            }
        }
        // With no delegates, failures is also empty, so this check must come first or
        // SecurityException would be thrown.
        if (delegates.isEmpty()) {
            throw UnsupportedOperationException("No SettingsWriter available to put.")
        }
        if (failures.isEmpty()) {
            // Reached only when every delegate answered false without throwing.
            throw SecurityException("No SettingsWriter permitted to put.")
        }
        // Failures win over refusals: one refusing delegate plus one throwing delegate gives this
        // exception with one suppressed error.
        throw IllegalStateException("Failed to put.").apply {
            failures.forEach {
                addSuppressed(it)
            }
        }
    }
}
