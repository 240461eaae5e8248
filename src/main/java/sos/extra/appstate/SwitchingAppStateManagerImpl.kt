/*
 * Sends requests to reset, enable or disable a package to the first AppStateManager, from an
 * ordered list of providers, that reports it may change app state. Each operation gets each
 * provider's manager in turn, asks canChangeAppState, and returns from that manager's own call.
 * Coroutine cancellation is rethrown at once, and other errors are collected. When no manager
 * handles the call, the kind of exception thrown shows whether there were no delegates, none was
 * permitted, or some failed.
 */
package sos.extra.appstate

import java.util.concurrent.CancellationException
import javax.inject.Provider

/**
 * Providers are resolved on every call in list order, so list position sets priority.
 */
internal class SwitchingAppStateManagerImpl(
    private val delegates: List<Provider<AppStateManager>>
) : AppStateManager {

    override suspend fun resetApp(packageName: String) {
        val results = mutableListOf<Throwable>()
        for (delegate in delegates) {
            try {
                val manager = delegate.get()

                // Only the first delegate that is allowed to change the app state handles the call.
                val success = manager.canChangeAppState()
                if(success) {
                    // If this call throws anything other than a cancellation, the error is
                    // recorded and the loop goes on, so a later permitted delegate can still
                    // handle the request.
                    return manager.resetApp(packageName)
                }
            } catch (ex: CancellationException) {
                // Rethrown so that coroutine cancellation is not counted as a delegate failure.
                throw ex
            } catch (ex: Throwable) {
                results += ex
            }
        }

        when {
            delegates.isEmpty() -> throw UnsupportedOperationException(
                "No AppStateManager available to reset app."
            )
            // There are delegates but nothing was collected, so every manager answered false
            // without throwing. For example, two delegates that both return false lead here.
            results.isEmpty() -> throw SecurityException(
                "No AppStateManager permitted to reset app."
            )
            else -> throw IllegalStateException("Failed to reset app.").apply {
                // Each collected error is added as suppressed, so the caller can see why each
                // delegate failed.
                for (e in results) addSuppressed(e)
            }
        }
    }

    override suspend fun enableApp(packageName: String) {
        val results = mutableListOf<Throwable>()
        for (delegate in delegates) {
            try {
                val manager = delegate.get()

                val success = manager.canChangeAppState()
                if(success) {
                    return manager.enableApp(packageName)
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                results += ex
            }
        }

        when {
            delegates.isEmpty() -> throw UnsupportedOperationException(
                "No AppStateManager available to enable app."
            )
            results.isEmpty() -> throw SecurityException(
                "No AppStateManager permitted to enable app."
            )
            else -> throw IllegalStateException("Failed to enable app.").apply {
                for (e in results) addSuppressed(e)
            }
        }
    }

    override suspend fun disableApp(packageName: String) {
        val results = mutableListOf<Throwable>()
        for (delegate in delegates) {
            try {
                val manager = delegate.get()

                val success = manager.canChangeAppState()
                if(success) {
                    return manager.disableApp(packageName)
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                results += ex
            }
        }

        when {
            delegates.isEmpty() -> throw UnsupportedOperationException(
                "No AppStateManager available to disable app."
            )
            results.isEmpty() -> throw SecurityException(
                "No AppStateManager permitted to disable app."
            )
            else -> throw IllegalStateException("Failed to disable app.").apply {
                for (e in results) addSuppressed(e)
            }
        }
    }

    /**
     * Returns true as soon as any delegate reports true, and false for an empty list. Only
     * Exception is swallowed here, so an Error still propagates.
     */
    override suspend fun canChangeAppState(): Boolean {

        for (delegate in delegates) {
            try {
                val manager = delegate.get()

                if (manager.canChangeAppState()) {
                    return true
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                /* ignored */
            }
        }

        return false
    }
}
