/*
 * Unattended startup step that sets the power-on mode to LAST_STATE when PowerOnModes allows it.
 */
package sos.cc.startup

import android.os.Bundle
import dev.zacsweers.metro.Inject
import sos.agenda.unattended.UnattendedAgenda
import sos.control.power.poweronmode.PowerOnMode
import sos.control.power.poweronmode.PowerOnModes
import unnamed.defaultTimeout

@Inject
class SetupLastPowerStateAgenda(
    private val powerOnModes: PowerOnModes,
) : UnattendedAgenda {

    override suspend fun isEligible(state: Bundle): Boolean {
        return powerOnModes.canSetPowerOnMode()
    }

    override suspend fun perform(state: Bundle): Boolean {
        powerOnModes.setPowerOnMode(PowerOnMode.LAST_STATE)
        // Success is reported unconditionally once the call returns.
        return true
    }

    /**
     * Recomputed from defaultTimeout() on every read.
     */
    override val delayMillis get() = defaultTimeout().inWholeMilliseconds

}
