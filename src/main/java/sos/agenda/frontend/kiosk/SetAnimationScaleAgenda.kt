/*
 * Applies window, transition and animator scale values carried in a bundle to global settings as
 * an unattended step. Eligibility asks the composite writer whether it can write the scale keys
 * the bundle contains. perform then writes each supplied scale that differs from the current
 * setting and reports whether anything changed.
 */
package sos.agenda.frontend.kiosk

import android.os.Bundle
import android.provider.Settings.Global

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getFloat
import sos.extra.settings.putFloat
import unnamed.signatureTimeout

@Inject
internal class SetAnimationScaleAgenda(
    private val settings: Settings
): UnattendedAgenda {

    override val delayMillis: Long
        get() = signatureTimeout

    override suspend fun isEligible(bundle: Bundle): Boolean {
        val keys = listOf(
            Global.WINDOW_ANIMATION_SCALE,
            Global.TRANSITION_ANIMATION_SCALE,
            Global.ANIMATOR_DURATION_SCALE
        )
        // Eligible when the writer can write the scale keys present in the bundle.
        val k = bundle.keySet().intersect(keys).toTypedArray()
        val mutations = (settings as CompositeSettings).writer.canWrite(*k)
        return mutations
    }

    override suspend fun perform(bundle: Bundle): Boolean {
        // Float.NaN marks a key missing from the bundle, so maybeSet skips it.
        val window = bundle.getFloat(Global.WINDOW_ANIMATION_SCALE, Float.NaN)
        val transition = bundle.getFloat(Global.TRANSITION_ANIMATION_SCALE, Float.NaN)
        val animator = bundle.getFloat(Global.ANIMATOR_DURATION_SCALE, Float.NaN)

        val first = maybeSet(Global.WINDOW_ANIMATION_SCALE, window)
        // The call sits left of the || so it runs even when an earlier key was already written.
        val second = maybeSet(Global.TRANSITION_ANIMATION_SCALE, transition) || first
        return maybeSet(Global.ANIMATOR_DURATION_SCALE, animator) || second
    }

    /**
     * An unset key counts as 1, so a value of 1.0 for an unset key writes nothing and returns
     * false.
     */
    suspend fun maybeSet(key: String, value: Float) =
        if (!value.isNaN() && settings.getFloat(key, 1F) != value) {
            settings.putFloat(key, value)
            true
        } else false
}
