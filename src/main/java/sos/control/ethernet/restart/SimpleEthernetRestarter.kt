/*
 * Restarts ethernet by switching it off and then on through EthernetEnabled, and reports support
 * only when that switch can be set.
 */
package sos.control.ethernet.restart

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import sos.control.ethernet.adapter.EthernetEnabled

class SimpleEthernetRestarter(val enabled: EthernetEnabled) : EthernetRestarter {

    override suspend fun restart() {
        try {
            enabled.setEnabled(false)
        } catch (e: Throwable) {
            // If disabling fails, enabling is still attempted, even under cancellation, before the
            // original error is rethrown.
            withContext(NonCancellable) {
                enabled.setEnabled(true)
            }
            throw e
        }
        // NonCancellable lets re-enabling finish even if the caller is cancelled after disabling.
        withContext(NonCancellable) {
            enabled.setEnabled(true)
        }
    }

    override suspend fun isRestartSupported() =
        enabled.canSetEnabled()
}
