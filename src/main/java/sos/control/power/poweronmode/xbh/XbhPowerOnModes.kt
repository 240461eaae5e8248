package sos.control.power.poweronmode.xbh

import dev.zacsweers.metro.Inject

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import io.torronix.vendor.xbh.middleware.OnPowerLossState

import sos.control.power.poweronmode.PowerOnMode
import sos.control.power.poweronmode.PowerOnModes

@Inject
internal class XbhPowerOnModes(
    private val manager: MiddlewareManager,
) : PowerOnModes {

    override suspend fun setPowerOnMode(mode: PowerOnMode) {
        // The manager binds its service here, as the other XBH managers do before a call.
        manager.waitForConnection(2000)
        // One-to-one mapping, and the exhaustive when fails to compile if PowerOnMode gains a
        // constant.
        manager.setOnPowerLossState(when (mode) {
            PowerOnMode.LAST_STATE -> OnPowerLossState.LAST_STATE
            PowerOnMode.ALWAYS_ON -> OnPowerLossState.ALWAYS_ON
            PowerOnMode.ALWAYS_OFF -> OnPowerLossState.ALWAYS_OFF
        })
    }

    /**
     * The manager is only given on XBH devices, as for their serial numbers, so it is always
     * supported.
     */
    override suspend fun canSetPowerOnMode(): Boolean = true
}
