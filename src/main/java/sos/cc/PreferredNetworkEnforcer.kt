/*
 * Starts preferred-network enforcement only when it is enabled and the manager says it can
 * enforce, and logs and returns early otherwise. When it proceeds, it hands the caller's scope
 * first to the watch on user changes and then to applying the preferred network.
 */
package sos.cc

import kotlinx.coroutines.CoroutineScope
import sos.control.net.manager.persistent.PreferredNetworkManager

class PreferredNetworkEnforcer(
    private val service: SosService,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(enabled: Boolean) {
        if (!enabled) {
            service.tree.d { "Preferred network enforcer is disabled." }
            return
        }

        val preferredNetworkManager = service.preferredNetworkManager.get() as PreferredNetworkManager

        if (!preferredNetworkManager.canEnforce()) {
            service.tree.d { "Preferred network enforcer isn't supported." }
            return
        }

        service.tree.d { "Starting preferred network enforcer..." }
        preferredNetworkManager.enforceUserPreferredNetworkChangesAsync(scope)

        preferredNetworkManager.applyPreferredNetworkAsync(scope)
    }
}
