/*
 * Serializable pair of a time of day and a brightness; time goes through LocalTimeSerializer and
 * brightness through BrightnessSerializer, so it encodes as an int.
 */
package sos.control.timer.brightness

import kotlinx.serialization.Serializable
import org.threeten.bp.LocalTime
import sos.control.brightness.Brightness
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
data class BrightnessTimerRule(
        @Serializable(with = LocalTimeSerializer::class)
        val time: LocalTime,
        @Serializable(with = BrightnessSerializer::class)
        val brightness: Brightness
)
