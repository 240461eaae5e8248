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
 * Enables STR mode.
 *
 * @property settings Android settings.
 */
@Inject
class TclPowerKeyAgenda internal constructor(
    private val settings: Settings
) : UnattendedAgenda {

    override suspend fun isEligible(opts: Bundle): Boolean {
        // The cast throws unless Settings is a CompositeSettings. Eligible when its writer can
        // write the key.
        return (settings as CompositeSettings).writer.canWrite("tcl_sys_pms_str_enabled")
    }

    override suspend fun perform(opts: Bundle): Boolean {
        val keyDef = settings.getInt("tcl_sys_pms_str_enabled", -1)
        // 1 means STR is already on; returning false reports that nothing changed.
        if (keyDef == 1) {
            return false
        }
        settings.putInt("tcl_sys_pms_str_enabled", 1)
        Timber.i("STR enabled.")
        return true
    }

    override val delayMillis get() = SignatureUtils.defaultTimeout().inWholeMilliseconds
}
