/*
 * Disables OTA mode by sending a text command to the middleware and accepting only one exact
 * reply; it is eligible only when the Device brand check passes.
 */
package sos.agenda.vendor.vestel

import android.os.Bundle

import dev.zacsweers.metro.Inject

import io.torronix.vendor.vestel.middleware.MiddlewareManager

import sos.agenda.unattended.UnattendedAgenda
import sos.device.Device

import unnamed.AgendaTimeouts

@Inject
internal class VestelDisableOtaAgenda(
    val middlewareManager: MiddlewareManager
) : UnattendedAgenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        middlewareManager.waitForConnection(5000)

        // A trailing "#*" is stripped before comparing; any other reply is thrown as an
        // IllegalStateException carrying that text, so failure surfaces as an exception, not
        // false.
        middlewareManager.sendCommand("SETOTAMODE Disabled")
            .removeSuffix("#*")
            .run {
                return if (this == "OTA mode is set to Disabled") {
                    true
                } else {
                    throw IllegalStateException(this)
                }
            }
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        return Device.isVestelBrand
    }

    override val delayMillis get() = AgendaTimeouts.defaultTimeout().inWholeMilliseconds
}
