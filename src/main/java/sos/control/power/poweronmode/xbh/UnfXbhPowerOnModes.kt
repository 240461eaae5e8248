package sos.control.power.poweronmode.xbh

import dev.zacsweers.metro.Inject

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager
import io.torronix.cc.vendor.xbh.middleware.unf.PowerOnMode as UnfPmode

import sos.control.power.poweronmode.PowerOnMode
import sos.control.power.poweronmode.PowerOnModes

/** [PowerOnModes] for [UnfXbhMiddlewareManager]
 *
 * Writes the mode to setting 0x600A.
 * MEMORY = recover last state, ON = always on, STANDBY = always off
 */
@Inject
internal class UnfXbhPowerOnModes(
    private val manager: UnfXbhMiddlewareManager,
) : PowerOnModes {

    override suspend fun setPowerOnMode(mode: PowerOnMode) {
        // The ordinal of the UnfPmode constant is the stored value, so reordering that enum
        // changes what each mode writes.
        manager.setValue(0x600A, when (mode) {
            PowerOnMode.LAST_STATE -> UnfPmode.MEMORY
            PowerOnMode.ALWAYS_ON -> UnfPmode.ON
            PowerOnMode.ALWAYS_OFF -> UnfPmode.STANDBY
        }.ordinal)
    }

    /**
     * Availability depends only on the manager.
     */
    override suspend fun canSetPowerOnMode(): Boolean = manager.isAvailable()
}
