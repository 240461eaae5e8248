package sos.agenda.android

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

import timber.log.Timber

/**
 * Ensures the attentive timeout setting is -1 on each run; deactivate resets it.
 */
class DisableAttentiveTimeoutAgenda(
    private val secureSettings: Settings
) : UnattendedAgenda {

    override suspend fun perform() {
        val currentTimeout = secureSettings.getInt("attentive_timeout", -1)
        // -1 is both the default for a missing key and the written value, so an absent setting
        // counts as already disabled.
        if (currentTimeout == -1) {
            Timber.v("Attentive timeout already disabled.")
            return
        }

        secureSettings.putInt("attentive_timeout", -1)
        Timber.i("Attentive timeout has been disabled.")
    }

    override suspend fun deactivate(): Boolean {
        // secureSettings must be a CompositeSettings, or this cast throws; only the secondary
        // store is reset.
        return (secureSettings as CompositeSettings).secondary.reset("attentive_timeout")
    }

    private companion object
}
