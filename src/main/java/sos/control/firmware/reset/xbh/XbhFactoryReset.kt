/*
 * Factory reset through the Xbh middleware, usable when the manager is available.
 */
package sos.control.firmware.reset.xbh

import dev.zacsweers.metro.Inject

import io.torronix.vendor.xbh.middleware.MiddlewareManager

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import sos.control.firmware.reset.FactoryReset

@Inject
public class XbhFactoryReset(
    private val manager: MiddlewareManager,
) : FactoryReset {
    override suspend fun canWipeData(): Boolean {
        // Waits for the middleware, which connects on the main thread, off it.
        return withContext(Dispatchers.IO) { manager.isAvailable() }
    }

    override suspend fun wipeData() {
        // Asks the middleware to start the factory reset.
        manager.factoryReset()
        // The reset is expected to restart the device during this ten-second wait; if the code is
        // still running afterwards, wipeData ends by throwing IOException.
        delay(10000)
        throw IOException("Reboot failed (no permissions?)")
    }
}
