/*
 * Maps each power-on mode to a numeric switch-on status and sends it through the SICP link once
 * the scalar is connected. The reply is asserted, and support is probed by waiting for the
 * connection.
 */
package sos.control.power.poweronmode.philips

import dev.zacsweers.metro.Inject
import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.SetSwitchOnStatus
import java.util.concurrent.CancellationException
import sos.control.power.poweronmode.PowerOnMode
import sos.control.power.poweronmode.PowerOnModes

@Inject
class PhilipsPowerOnModes(
    private val scalarManager: ScalarManager,
    private val sicp: PhilipsSicp,
) : PowerOnModes {

    override suspend fun setPowerOnMode(powerOnMode: PowerOnMode) {
        scalarManager.waitForConnection(5_000)
        val reply = sicp.execute(
            SetSwitchOnStatus(
                when (powerOnMode) {
                    // Here LAST_STATE is 2, ALWAYS_OFF is 0 and ALWAYS_ON is 1.
                    PowerOnMode.LAST_STATE -> 2
                    PowerOnMode.ALWAYS_OFF -> 0
                    PowerOnMode.ALWAYS_ON -> 1
                },
            ),
        )!!

        // A null reply would already have failed at the !! with a NullPointerException.
        reply.assertSuccess("set switch on status")
    }

    override suspend fun canSetPowerOnMode(): Boolean {
        return try {
            scalarManager.waitForConnection(5_000)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure other than cancellation counts as unsupported.
            false
        }
    }
}
