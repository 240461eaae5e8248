/*
 * Implements StatusBarVisibility by delegating to a PlatformClient2, with both operations moved
 * onto Dispatchers.IO. canControl asks the client's whitelist whether this package has access.
 * disable sends a "statusbar.disable" call with the flags packed into a Bundle.
 */
package sos.extra.statusbarvisibility.dm

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.statusbarvisibility.StatusBarVisibility

class DmStatusBarVisibility(
    private val dm: PlatformClient2,
) : StatusBarVisibility {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canControl() = withContext(dispatcher) {
        dm.whitelistClient.let { it.hasAccess(it.packageName) }
    }

    override suspend fun disable(
        disableFlag: Int,
        disableFlag2: Int,
    ) {
        withContext(dispatcher) {
            dm.call(
                "statusbar.disable", null,
                Bundle().apply {
                    putInt("disable", disableFlag)
                    // Below M the Bundle carries no "disable2" key, so disableFlag2 is dropped
                    // rather than sent.
                    if (SDK_INT >= M) {
                        putInt("disable2", disableFlag2)
                    }
                }
            )
        }
    }
}
