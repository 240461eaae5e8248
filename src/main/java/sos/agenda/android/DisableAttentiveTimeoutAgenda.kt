package sos.agenda.android

import android.os.Bundle

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

import timber.log.Timber

import unnamed.SignatureUtils

/**
 * Ensures the attentive timeout setting is -1 on each run, when the writer can write it.
 */
class DisableAttentiveTimeoutAgenda(
    private val secureSettings: Settings
) : UnattendedAgenda {

    override val delayMillis: Long
        get() = SignatureUtils.defaultDelayMillis()

    override suspend fun perform(bundle: Bundle): Boolean {
        val currentTimeout = secureSettings.getInt("attentive_timeout", -1)
        // -1 is both the default for a missing key and the written value, so an absent setting
        // counts as already disabled.
        if (currentTimeout == -1) {
            Timber.v("Attentive timeout already disabled.")
            return false
        }

        secureSettings.putInt("attentive_timeout", -1)
        Timber.i("Attentive timeout has been disabled.")
        return true
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        // secureSettings must be a CompositeSettings, or this cast throws; only the writer is asked.
        return (secureSettings as CompositeSettings).writer.canWrite("attentive_timeout")
    }

    private companion object
}
