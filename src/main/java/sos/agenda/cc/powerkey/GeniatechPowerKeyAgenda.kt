package sos.agenda.cc.powerkey

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.sysprops.SystemProperties

import timber.log.Timber

import unnamed.SignatureUtils

/**
 * Configures power key definition back to suspend mode.
 *
 * @property properties Android system properties.
 */
@Inject
class GeniatechPowerKeyAgenda internal constructor(
    private val properties: SystemProperties
) : UnattendedAgenda {

    /**
     * Get power key definition, or -1 when it is missing or not a number.
     */
    private suspend fun getPowerKeyDefinition(): Int {
        return properties.get("persist.rtk.screenoff.suspend").toIntOrNull() ?: -1
    }

    override suspend fun isEligible(opts: Bundle): Boolean {
        // Eligible only when the property reads as something other than empty, so devices without
        // this property are skipped.
        val bootInfo = properties.get("persist.rtk.screenoff.suspend") != ""
        return bootInfo
    }

    override suspend fun perform(opts: Bundle): Boolean {
        val keyDef = getPowerKeyDefinition()
        // 0 already means suspend, so nothing is written and false reports no change. A missing or
        // non-numeric value becomes -1 and is overwritten.
        if (keyDef == 0) {
            return false
        }
        properties.set("persist.rtk.screenoff.suspend", 0.toString())
        Timber.i("Power key set to suspend.")
        return true
    }

    override val delayMillis get() = SignatureUtils.defaultTimeout().inWholeMilliseconds
}
