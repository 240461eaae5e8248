package sos.control.power.reboot.display

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sos.control.power.DeviceRebooter
import sos.control.power.DisplayPower
import kotlin.time.Duration.Companion.seconds

/**
 * Emulates a reboot by turning the display off and back on after a short pause.
 */
@Inject class DisplayRebooter(
    private val power: DisplayPower
) : DeviceRebooter {

    /**
     * Always true, since only the display is toggled.
     */
    override suspend fun canRebootDevice() = true

    override suspend fun rebootDevice() {
        withContext(Dispatchers.Default) {
            power.screenOff(true)
            // The screen stays dark for one second before it is turned back on.
            delay(1L.seconds.inWholeMilliseconds)
            power.screenOn()
        }
    }
}
