/*
 * Sends each read or write to the first delegate, in list order, whose permission check accepts
 * the key. Every call fetches each delegate from its provider again. A provider, check or
 * operation that throws is recorded, and the loop moves on to the next delegate. When no delegate
 * handles the call, the exception type shows why. Cancellation is rethrown at once rather than
 * recorded.
 */
package sos.extra.sysprops

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingSystemPropertiesImpl(val delegates: List<Provider<SystemProperties>>) : SystemProperties {

    private companion object {

        const val NO_FETCHER_REPORT  = "No SystemProperties available to "
        const val NO_PERMITTED_REPORT = "No SystemProperties permitted to "

        const val FAILED_REPORT = "Failed to "

        const val GET    = "get"
        const val SET    = "set"
        const val REPORT = "."

    }


    override suspend fun get(key: String): String {
        val errors = ArrayList<Throwable>()
        // The first delegate that permits the key provides the value; failures are collected.
        for (provider in delegates) {
            try {
                val delegate = provider.get()
                // If the delegate's get throws after its check passed, that error is also recorded
                // and the next delegate is tried.
                if (delegate.canGet2(key)) {
                    return delegate.get(key)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }
        }
        // Failure order: no delegates gives UnsupportedOperationException; no recorded errors
        // means every delegate refused, giving SecurityException. Example: the first delegate
        // throws and the second refuses, giving IllegalStateException with one suppressed error.
        if (delegates.isEmpty()) {
            throw UnsupportedOperationException(NO_FETCHER_REPORT + GET + REPORT)
        }
        if (errors.isEmpty()) {
            throw SecurityException(NO_PERMITTED_REPORT + GET + REPORT)
        }
        val failure = IllegalStateException(FAILED_REPORT + GET + REPORT)
        for (error in errors) {
            failure.addSuppressed(error)
        }
        throw failure
    }


    /**
     * Here a throwing provider or check counts as a refusal and is not recorded; any stops at the
     * first true, so later providers are not fetched.
     */
    override suspend fun canSet2(key: String, value: String) = delegates.any {
        try {
            it.get().canSet2(key, value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }


    override suspend fun set(key: String, value: String) {
        val errors = ArrayList<Throwable>()
        // The first delegate that permits the key receives the value; failures are collected.
        for (provider in delegates) {
            try {
                val delegate = provider.get()
                // As in get, a delegate that permits but then fails to set passes the value on to
                // the next delegate.
                if (delegate.canSet2(key, value)) {
                    delegate.set(key, value)
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }
        }
        if (delegates.isEmpty()) {
            throw UnsupportedOperationException(NO_FETCHER_REPORT + SET + REPORT)
        }
        if (errors.isEmpty()) {
            throw SecurityException(NO_PERMITTED_REPORT + SET + REPORT)
        }
        val failure = IllegalStateException(FAILED_REPORT + SET + REPORT)
        for (error in errors) {
            failure.addSuppressed(error)
        }
        throw failure
    }


    override suspend fun canGet2(key: String) = delegates.any {
        try {
            it.get().canGet2(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

}
