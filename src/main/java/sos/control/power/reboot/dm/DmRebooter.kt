/*
 * Reboots the device through the platform client's "power.reboot" call, running both the access
 * check and the reboot on the IO dispatcher. A reboot is offered only when the whitelist client
 * reports access for its own package name.
 */
package sos.control.power.reboot.dm

import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.power.DeviceRebooter
import timber.log.Timber

@Inject class DmRebooter(
    private val client: PlatformClient2,
) : DeviceRebooter {

    private val ioScheduler: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canRebootDevice(): Boolean = withContext(ioScheduler) {
        try {
            val whitelist = client.whitelistClient
            whitelist.hasAccess(whitelist.packageName)
        } catch (e: Throwable) {
            // Any Throwable from the access check is logged as a warning and reported as no reboot
            // access.
            Timber.w(e.message ?: e.javaClass.simpleName)
            false
        }
    }

    override suspend fun rebootDevice(): Unit = withContext(ioScheduler) {
        client.call("power.reboot", null, null)

        // The platform call is expected to restart the device before returning.
        throw Exception("This shouldn't happen.")
    }
}
