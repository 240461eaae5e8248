/*
 * Implements WmSize through a PlatformClient2 and runs each client call on the IO dispatcher, so
 * suspending callers never block their own thread.
 */
package sos.extra.wm.dm

import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.wm.WmSize

internal class DmWmSize(
    private val client: PlatformClient2
): WmSize {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canControl(): Boolean {
        return withContext(dispatcher) {
            // The access code passed here is interpreted by the whitelist client.
            client.whitelistClient.checkAccess(4)
        }
    }

    /**
     * The expression body makes reset return whatever the client call returns.
     */
    override suspend fun reset() = withContext(dispatcher) {
        // Display 0 is the default display.
        client.wmClient.clearForcedDisplaySize2(0)
    }
}
