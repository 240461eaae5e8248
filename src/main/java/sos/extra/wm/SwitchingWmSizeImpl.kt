/*
 * Combines an ordered list of WmSize providers into one WmSize. canControl is true if any delegate
 * can control. reset is sent to the first delegate that can control. Each call resolves the
 * providers again, and a failing delegate is skipped while cancellation is rethrown.
 */
package sos.extra.wm

import java.util.concurrent.CancellationException
import javax.inject.Provider

private class SwitchingWmSizeImpl(
    val delegates: List<@JvmWildcard Provider<WmSize>>
) : WmSize {

    override suspend fun canControl(): Boolean {
        for (delegate in delegates) {
            // A delegate whose get or canControl throws counts as unable to control.
            val canControl = try {
                delegate.get().canControl()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }

            if (canControl) {
                return true
            }
        }

        return false
    }

    override suspend fun reset() {

        val errors = ArrayList<Throwable>()

        for (delegate in delegates) {
            try {
                val service = delegate.get()
                if (service.canControl()) {
                    service.reset()
                    // Stops after the first reset that succeeds. If that reset throws, the error
                    // is recorded and the next delegate is tried.
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }
        }

        // With an empty list, no delegate was tried. With no errors, every delegate declined
        // control.
        if (delegates.isEmpty()) {
            throw UnsupportedOperationException("No WmSize available to reset.")
        }

        if (errors.isEmpty()) {
            throw SecurityException("No WmSize permitted to reset.")
        }

        throw IllegalStateException("Failed to reset.").apply {
            for (error in errors) {
                addSuppressed(error)
            }
        }
    }
}
