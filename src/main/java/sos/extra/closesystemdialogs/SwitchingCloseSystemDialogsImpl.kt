/*
 * Tries a list of CloseSystemDialogs providers in order and uses the first implementation that
 * reports it can perform. get() is called on a provider only when its turn comes. An error from
 * one implementation is skipped so the later ones still get a turn, while cancellation is always
 * rethrown.
 */
package sos.extra.closesystemdialogs

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingCloseSystemDialogsImpl(
    private val dialogsProviders: List<@JvmSuppressWildcards Provider<CloseSystemDialogs>>,
) : CloseSystemDialogs {

    override suspend fun canPerform(): Boolean {
        // An empty list gives false, and so does a list where every implementation throws or
        // answers false.
        dialogsProviders.forEach { impl ->
            try {
                if (impl.get().canPerform()) {
                    return true
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Exception) {
                // Ignored, continue with next CloseSystemDialogs impl.
            }
        }
        return false
    }

    override suspend fun perform() {
        val failures = mutableListOf<Throwable>()
        dialogsProviders.forEach { impl ->
            try {
                impl.get().run {
                    if (canPerform()) {
                        // This return leaves the outer perform, so the first capable
                        // implementation ends the call. If its perform throws, the error is
                        // collected and the next implementation is tried.
                        return perform()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                failures.add(t)
                // Continue with next CloseSystemDialogs impl.
            }
        }

        // When nothing succeeded, an empty list gives UnsupportedOperationException. Any failure
        // gives IllegalStateException with all failures attached as suppressed, and otherwise
        // SecurityException is thrown. For example, if the first throws and the second answers
        // false, the result is IllegalStateException with one suppressed failure.
        if (dialogsProviders.isNotEmpty()) {
            if (failures.isNotEmpty()) {
                throw IllegalStateException("Failed to perform.").apply {
                    failures.forEach(::addSuppressed)
                }
            }
            throw SecurityException("No CloseSystemDialogs permitted to perform.")
        }
        throw UnsupportedOperationException("No CloseSystemDialogs available to perform.")
    }
}
