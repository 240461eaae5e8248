/*
 * Factory reset through the UnfXbh middleware: it can wipe only once the manager reports ready,
 * and wiping sends a single command.
 */
package sos.control.firmware.reset.xbh

import dev.zacsweers.metro.Inject

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager

import java.io.IOException

import kotlinx.coroutines.delay

import sos.control.firmware.reset.FactoryReset

@Inject
public class UnfXbhFactoryReset(
    private val manager: UnfXbhMiddlewareManager,
) : FactoryReset {
    override suspend fun canWipeData(): Boolean {
        return manager.isReady()
    }

    override suspend fun wipeData() {
        // Sends the reset command code to the middleware.
        manager.sendCommand(0x602F)
        // If the device is still running after ten seconds, the call ends with an IOException.
        delay(10000)
        throw IOException("Reboot failed (no permissions?)")
    }
}
