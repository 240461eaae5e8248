/*
 * Implements CloseSystemDialogs by sending a systemui.close_system_dialogs call through the
 * platform client, with availability reported by a whitelist access check; both run on the IO
 * dispatcher.
 */
package sos.extra.dm.android

import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.closesystemdialogs.CloseSystemDialogs

class DmCloseSystemDialogs(client: PlatformClient2): CloseSystemDialogs {
    private val platformClient = client
    private val ioDispatcher = Dispatchers.IO

    override suspend fun perform() {
        withContext(ioDispatcher) {
            platformClient.call(
                "systemui.close_system_dialogs", null, null
            )
        }
    }

    override suspend fun canPerform(): Boolean {
        return withContext(ioDispatcher) {
            // The access result is returned unchanged, and perform never checks it before calling.
            platformClient.whitelistClient.checkAccess(6)
        }
    }
}
