package sos.control.power.display.philips.powersave

import dev.zacsweers.metro.Inject
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.SetPowerSaveMode

@Inject
class SicpPowerSaveManager(
    private val sicp: PhilipsSicp,
) : PowerSaveManager {
    override suspend fun setPowerSaveMode(mode: PowerSaveMode) {
        // The mode is sent as its level, and the reply goes through assertSuccess labelled
        // with this action.
        sicp.execute(
            SetPowerSaveMode(
                mode.level
            )
        )?.assertSuccess("set power save mode")
    }
}
