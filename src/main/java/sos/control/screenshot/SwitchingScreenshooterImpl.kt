/*
 * Combines several screenshot providers into one, which uses the first provider that reports it
 * can capture. Each provider is resolved on every call, and this class keeps no resolved instance.
 * Cancellation is always rethrown. Other failures are skipped, and while streaming they are
 * collected to explain the final error.
 */
package sos.control.screenshot

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingScreenshooterImpl(private val delegates: List<Provider<Screenshooter>>) : Screenshooter {

    override suspend fun canTakeScreenshot(): Boolean {
        if (delegates.isEmpty()) {
            return false
        }
        for (delegate in delegates) {
            try {
                if (delegate.get().canTakeScreenshot()) {
                    return true
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (ignored: Exception) {
                // A delegate that throws counts as unable, and the next one is asked.
                continue
            }
        }
        return false
    }

    override suspend fun streamScreenshotWithMetadata(): ScreenshotResult {
        val exceptions = ArrayList<Throwable>()
        for (delegate in delegates) {
            try {
                val screenshooter = delegate.get()
                if (screenshooter.canTakeScreenshot()) {
                    // If this stream call throws, the exception is recorded and the next delegate
                    // is tried.
                    return screenshooter.streamScreenshotWithMetadata()
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (ex: Throwable) {
                exceptions.add(ex)
            }
        }
        if (delegates.isEmpty()) {
            throw UnsupportedOperationException("No Screenshooter available to stream screenshot with metadata.")
        } else if (exceptions.isEmpty()) {
            // Reached when every delegate returned false without throwing.
            throw SecurityException("No Screenshooter permitted to stream screenshot with metadata.")
        } else {
            // For example, if one delegate threw and another returned false, the error carries one
            // suppressed exception.
            throw IllegalStateException("Failed to stream screenshot with metadata.").also { ex ->
                for (suppressed in exceptions) {
                    ex.addSuppressed(suppressed)
                }
            }
        }
    }
}
