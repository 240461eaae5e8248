/*
 * Tries the providers in list order and returns the await result of the first delegate whose
 * canRead is true, always rethrowing cancellation. If none succeeds, the error depends on the
 * cause: an empty list, every delegate declining without an exception, or collected failures
 * attached as suppressed exceptions.
 */
package sos.id.wlanmac

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingWlanMacsImpl(
    private val delegates: List<Provider<WlanMacs>>,
) : WlanMacs {

    override suspend fun await(): WlanMac {
        val failures = mutableListOf<Throwable>()
        for (provider in delegates) {
            try {
                val delegate = provider.get()
                // If this await throws, the failure is recorded and the loop moves on to the next
                // provider.
                if (delegate.canRead()) return delegate.await()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                failures += ex
            }
        }

        if (delegates.isEmpty()) {
            throw UnsupportedOperationException("No WlanMacs available to read.")
        }

        if (failures.isEmpty()) {
            throw SecurityException("No WlanMacs permitted to read.")
        }

        val ex = IllegalStateException("Failed to read.")
        for (it in failures) ex.addSuppressed(it)
        throw ex
    }

    override suspend fun canRead(): Boolean {
        return delegates.any {
            try {
                it.get().canRead()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                false
            }
        }
    }

}
