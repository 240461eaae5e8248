/*
 * Keeps the brightness_timer_enable setting at "0" as an unattended step, and is eligible only
 * when the settings writer reports that it can write that key.
 */
package sos.agenda.vendor.elo

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings

import unnamed.SignatureUtils

/**
 * Sets "brightness_timer_enable" to "0" unless it already has that value.
 */
@Inject
class EloDisableIdleTimerAgenda(
    private val settings: Settings
) : UnattendedAgenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        // Each method casts settings to CompositeSettings, so any other Settings implementation
        // makes the call throw ClassCastException.
        val currentValue =
            (settings as CompositeSettings).reader.getString(key = BRIGHTNESS_TIMER_ENABLE)
        // Any other value read here is overwritten with "0". true means a write was made, and
        // false means the setting already read "0".
        if (currentValue != "0") {
            (settings as CompositeSettings).writer.putString(key = BRIGHTNESS_TIMER_ENABLE, value = "0")
            return true
        } else {
            return false
        }
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        return (settings as CompositeSettings).writer.canWrite(key = BRIGHTNESS_TIMER_ENABLE)
    }

    override val delayMillis: Long
        get() = SignatureUtils.defaultDelayMillis()

    companion object {
        private const val BRIGHTNESS_TIMER_ENABLE = "brightness_timer_enable"
    }

}
