package sos.control.sleep.dm

import android.os.Bundle
import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.sleep.Sleep
import timber.log.Timber

class DmSleep @Inject constructor(
    private val platformClient: PlatformClient2
) : Sleep {

    private val ioScheduler = Dispatchers.IO

    /**
     * Sends the sleep request through the platform client on the IO dispatcher, with reason and
     * flags both zero.
     */
    override suspend fun goToSleep(): Unit = withContext(ioScheduler) {
        platformClient.call(
            "power.sleep",
            null,
            Bundle().apply {
                putInt("reason", 0)
                putInt("flags", 0)
            }
        )
        // The call's result is discarded so the block matches the declared Unit return.
        Unit
    }

    override suspend fun canGoToSleep(): Boolean {
        return withContext(ioScheduler) {
            // Checks whether the whitelist client's own package has access; any Throwable is
            // logged and counted as no access.
            try {
                val whitelist = platformClient.whitelistClient
                whitelist.hasAccess(whitelist.packageName)
            } catch (e: Throwable) {
                Timber.e(e)
                false
            }
        }
    }
}
