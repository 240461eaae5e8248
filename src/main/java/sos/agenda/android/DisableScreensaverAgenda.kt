/*
 * Turns the secure setting screensaver_enabled off as an unattended agenda: isEligible asks the
 * writer of the CompositeSettings whether the key can be written, and perform reads the value and
 * writes 0 only when it is not already 0. The Boolean from perform is true only when a write was
 * made.
 */
package sos.agenda.android

import android.os.Bundle

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

import timber.log.Timber

import unnamed.SignatureUtils

class DisableScreensaverAgenda(
    private val secureSettings: Settings
) : UnattendedAgenda {

    override val delayMillis: Long
        get() = SignatureUtils.defaultDelayMillis()

    override suspend fun perform(bundle: Bundle): Boolean {
        // A missing value reads as 1, so an unset key counts as enabled and gets 0 written.
        val currentTimeout = secureSettings.getInt("screensaver_enabled", 1)
        if (currentTimeout == 0) {
            Timber.v("Screensaver already disabled.")
            return false
        }

        secureSettings.putInt("screensaver_enabled", 0)
        Timber.i("Screensaver has been disabled.")
        return true
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        // Requires a CompositeSettings; any other Settings throws here. Only the writer is asked.
        return (secureSettings as CompositeSettings).writer.canWrite("screensaver_enabled")
    }

    private companion object
}
