/*
 * Asks each provider in list order and returns the carrier state from the first delegate that says
 * it can check; delegates that decline are skipped and thrown errors are collected, so the final
 * exception tells apart an empty list, all declining, and failures.
 */
package sos.control.ethernet.adapter

import java.util.concurrent.CancellationException
import javax.inject.Provider

class SwitchingEthernetCarrierImpl(private val delegates: List<Provider<EthernetCarrier>>) : EthernetCarrier {

    override suspend fun hasCarrier(): Boolean {
        val errors = mutableListOf<Throwable>()

        for (delegate in delegates) {
            try {
                return delegate.get().takeIf { it.canCheckCarrier() }?.hasCarrier() ?: continue
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }
        }

        // With no delegates this is UnsupportedOperationException; if all declined without errors
        // it is SecurityException; otherwise every collected error is attached as suppressed.
        throw when {
            delegates.isEmpty() -> UnsupportedOperationException("No EthernetCarrier available to has carrier.")
            errors.isEmpty() -> SecurityException("No EthernetCarrier permitted to has carrier.")
            else -> IllegalStateException("Failed to has carrier.").apply {
                errors.forEach { addSuppressed(it) }
            }
        }
    }

    /**
     * Cancellation is rethrown, while any other Exception counts as unable to check.
     */
    override suspend fun canCheckCarrier() = delegates.any {
        try {
            it.get().canCheckCarrier()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
