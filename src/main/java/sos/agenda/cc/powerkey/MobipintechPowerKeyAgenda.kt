package sos.agenda.cc.powerkey

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

import timber.log.Timber

import unnamed.SignatureUtils

/**
 * Configures power key definition back to suspend mode.
 *
 * @property settings Android settings.
 */
@Inject
class MobipintechPowerKeyAgenda internal constructor(
    private val settings: Settings
) : UnattendedAgenda {

    private companion object {
        const val POWER_KEY_KEY = "power_key_definition"
    }

    override suspend fun isEligible(opts: Bundle): Boolean {
        // The cast requires the injected Settings to be a CompositeSettings, or it throws.
        // Eligible when the writer can write the key.
        return (settings as CompositeSettings).writer.canWrite(POWER_KEY_KEY)
    }

    override suspend fun perform(opts: Bundle): Boolean {
        // The -1 default differs from 0, so an unreadable value is still rewritten to suspend.
        val keyDef = settings.getInt(POWER_KEY_KEY, -1)
        if (keyDef == 0) {
            return false
        }
        settings.putInt(POWER_KEY_KEY, 0)
        Timber.i("Power key set to suspend.")
        return true
    }

    override val delayMillis get() = SignatureUtils.defaultTimeout().inWholeMilliseconds
}
