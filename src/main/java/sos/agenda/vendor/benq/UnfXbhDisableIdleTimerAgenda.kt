/*
 * Runs a two-command middleware sequence as an unattended agenda step whenever the middleware
 * reports that it is available. perform sends command 24670, and only if that returns true does it
 * send command 24671 with argument 0.
 */
package sos.agenda.vendor.benq

import android.os.Bundle

import dev.zacsweers.metro.Inject

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager

import sos.agenda.unattended.UnattendedAgenda

import unnamed.SignatureUtils

@Inject
class UnfXbhDisableIdleTimerAgenda(
    private val middlewareManager: UnfXbhMiddlewareManager
) : UnattendedAgenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        val isDisabled = middlewareManager.sendCommand(24670)
        // A false reply ends the step with false, and the second command is never sent.
        if (isDisabled) {
            middlewareManager.sendCommand(24671, 0)
            return true
        } else {
            return false
        }
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        return middlewareManager.isAvailable()
    }

    override fun getDelayMillis(): Long {
        return SignatureUtils.defaultDelayMillis()
    }

}
