/*
 * Turns on the persist.sys.powersave.open system property on devices that define it. isEligible
 * requires the property to be non-empty; perform reads it as a boolean and writes "true" only when
 * it reads false, returning whether it wrote anything.
 */
package sos.agenda.cc.powerkey

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getBoolean

import timber.log.Timber

import unnamed.SignatureUtils

/**
 * Enables sleep mode on Looma devices.
 *
 * @property properties Android system properties.
 */
@Inject
class LoomaPowerKeyAgenda internal constructor(
    private val properties: SystemProperties
) : UnattendedAgenda {

    override suspend fun isEligible(opts: Bundle): Boolean {
        val bootInfo = properties.get("persist.sys.powersave.open") != ""
        return bootInfo
    }

    override suspend fun perform(opts: Bundle): Boolean {
        // When getBoolean falls back to the default true, perform returns false and writes
        // nothing.
        val needSleep = properties.getBoolean("persist.sys.powersave.open", true)
        if (needSleep) {
            return false
        }
        properties.set("persist.sys.powersave.open", true.toString())
        Timber.i("Set need sleep.")
        return true
    }

    override val delayMillis get() = SignatureUtils.defaultTimeout().inWholeMilliseconds
}
