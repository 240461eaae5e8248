/*
 * Clears a persisted system property flag once, as an unattended agenda: it is eligible only while
 * reading the property yields a non-empty string, and perform writes "false" when the flag reads
 * true, reporting whether it changed anything.
 */
package sos.agenda.vendor.tpv

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getBoolean

import unnamed.AgendaTimeouts

@Inject
class TpvDisableRotationWorkaroundAgenda(
    val properties: SystemProperties
) : UnattendedAgenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        val w = properties.getBoolean(PROPERTY_PERSIST_ROTATION_WORKAROUND, true)
        // Already false means nothing to write, so perform reports false.
        if (!w) {
            return false
        }

        properties.set(PROPERTY_PERSIST_ROTATION_WORKAROUND, false.toString())
        return true
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        return properties.get(PROPERTY_PERSIST_ROTATION_WORKAROUND) != ""
    }

    override val delayMillis get() = AgendaTimeouts.defaultTimeout().inWholeMilliseconds

    private companion object {

        const val PROPERTY_PERSIST_ROTATION_WORKAROUND =
            "persist.tpv.enable.rotation.workaround"
    }
}
