package sos.control.power.display.philips.powersave

import dev.zacsweers.metro.Inject
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.SetPowerSaveMode

@Inject
class SicpPowerSaveManager(
    private val sicp: PhilipsSicp,
) : PowerSaveManager {
    override suspend fun setPowerSaveMode(mode: PowerSaveMode) {
        // The mode is sent as its sicpMode value, and the reply goes through checkValid labelled
        // with this action.
        sicp.send(
            SetPowerSaveMode(
                mode = mode.sicpMode
            )
        ).checkValid("set power save mode")
    }
}
