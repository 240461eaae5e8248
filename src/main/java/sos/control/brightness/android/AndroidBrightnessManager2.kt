/*
 * Maps Android system brightness settings to Brightness values by reading, writing and observing a
 * mode key and a level key. A mode value of 1 means automatic and overrides the level; otherwise
 * the level is converted with fromSteps against a maximum of 255. The capability check and the
 * flow cast the settings to CompositeSettings, so any other Settings type fails with a
 * ClassCastException there.
 */
package sos.control.brightness.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager
import sos.control.brightness.fromSteps
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

class AndroidBrightnessManager2(
    systemSettings: Settings
) : BrightnessManager {

    private companion object {
        const val MAX_BRIGHTNESS = 255
    }

    val settings = systemSettings

    override suspend fun getBrightness(): Brightness {
        // A missing mode key reads as 0, so brightness is treated as manual.
        val automaticMode = settings.getInt("screen_brightness_mode", 0) == 1
        if (automaticMode) {
            return Brightness.Automatic.INSTANCE
        }

        val value = settings.getInt("screen_brightness", 0)
        return fromSteps(value, MAX_BRIGHTNESS)
    }

    override suspend fun canSetBrightness(): Boolean {
        // Both keys must be writable, because setBrightness may write both.
        return (settings as CompositeSettings).writer.canWrite("screen_brightness_mode")
                && (settings as CompositeSettings).writer.canWrite("screen_brightness")
    }

    override suspend fun setBrightness(brightness: Brightness) {
        // Automatic leaves the stored level untouched, and only Relative values write steps.
        if (brightness is Brightness.Relative) {
            val steps = brightness.scale(MAX_BRIGHTNESS)
            settings.putInt("screen_brightness", steps)
        }

        // 1 = automatic mode, 0 = manual mode
        val value = when (brightness) {
            is Brightness.Automatic -> 1
            is Brightness.Relative -> 0
        }
        settings.putInt("screen_brightness_mode", value)
    }

    override fun brightnessFlow(): Flow<Brightness> {
        val composite = settings as CompositeSettings
        val changes = listOf(
            composite.reader.observeKey("screen_brightness_mode"),
            composite.reader.observeKey("screen_brightness")
        ).merge()
        // Emit once up front so the current brightness is delivered immediately
        return mergeWithDelayedStart({ emit(Unit) }, changes).map {
            // Each trigger, including the initial one, re-reads both keys, so a change to either
            // key yields a fresh Brightness. distinctUntilChanged drops the repeats, for example
            // when the level changes while automatic mode stays on.
            getBrightness()
        }.distinctUntilChanged()
    }
}
