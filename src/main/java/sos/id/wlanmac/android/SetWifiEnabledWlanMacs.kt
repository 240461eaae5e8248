/*
 * Wraps another MAC source and retries once when reading from it fails, switching Wi-Fi on first
 * if it was off and off again afterwards. Cancellation is rethrown untouched, and a failure during
 * the retry carries the first failure as suppressed.
 */
package sos.id.wlanmac.android

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

import sos.control.wifi.manager.WifiManager
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs

import timber.log.Timber
import timber.log.d

class SetWifiEnabledWlanMacs(
    private val wifi: WifiManager,
    private val delegate: WlanMacs
): WlanMacs {

    interface Factory {


    }

    private val logger = Timber.tagged("SetWifiEnabledWlanMacs")

    override suspend fun await(): WlanMac {
        try {
            // A delegate that reports it can't read is handled like a failed read, so control goes
            // to the retry path.
            check(delegate.canRead()) { "$delegate currently can't read MAC address." }
            return delegate.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.d { e.toString() }
            // Retry with Wi-Fi temporarily enabled, restoring its previous state afterwards.
            try {
                check(wifi.isSupported()) { "Can't enable Wi-Fi." }
                // A null enabled state counts as disabled, so Wi-Fi is switched on and later off.
                val enabledBefore = wifi.getEnabledFlow().first() == true
                if (!enabledBefore) {
                    logger.d { "Wi-Fi is disabled. Temporarily enabling for MAC address retrieval..." }
                    wifi.setEnabled(true)
                }
                try {
                    return delegate.await()
                } finally {
                    if (!enabledBefore) {
                        logger.d { "Disabling Wi-Fi..." }
                        wifi.setEnabled(false)
                    }
                }
            } catch (e2: Exception) {
                e2.addSuppressed(e)
                throw e2
            }
        }
    }

    /**
     * True when Wi-Fi can be toggled even if the delegate can't read now, because await would then
     * retry.
     */
    override suspend fun canRead(): Boolean =
        delegate.canRead() || wifi.isSupported()
}
