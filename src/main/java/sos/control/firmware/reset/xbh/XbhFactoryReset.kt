package sos.control.firmware.reset.xbh

import dev.zacsweers.metro.Inject

import io.torronix.cc.vendor.xbh.middleware.MiddlewareManager

import java.io.IOException

import kotlinx.coroutines.delay

import sos.control.firmware.reset.FactoryReset

@Inject
public class XbhFactoryReset(
    private val manager: MiddlewareManager,
) : FactoryReset {
    override suspend fun canWipeData(): Boolean {
        return manager.isAvailable()
    }

    override suspend fun wipeData() {
        manager.factoryReset()
        // Reaching this point means the device did not reboot within 10 seconds, so the call
        // fails.
        delay(10000)
        throw IOException("Reboot failed (no permissions?)")
    }
}
