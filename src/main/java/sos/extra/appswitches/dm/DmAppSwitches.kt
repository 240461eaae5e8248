/*
 * Implements AppSwitches by forwarding to a PlatformClient2 on the IO dispatcher: canControl asks
 * its whitelist client for access with the code 10, and resumeAppSwitches sends the
 * "am.appswitches.resume" call with both remaining arguments null.
 */
package sos.extra.appswitches.dm

import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.appswitches.AppSwitches

class DmAppSwitches(dm: PlatformClient2) : AppSwitches {

    override suspend fun canControl(): Boolean = withContext(dispatcher) {
        dm.whitelistClient.checkAccess(10)
    }

    override suspend fun resumeAppSwitches() {
        withContext(dispatcher) {
            dm.call("am.appswitches.resume", null, null)
        }
    }

    internal val dm: PlatformClient2 = dm
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO

}
