/*
 * Serializable rule pairing a brightness value with a time of day, with the time encoded through
 * LocalTimeSerializer.
 */
package sos.policy.timer.brightness

import kotlinx.serialization.Serializable
import org.threeten.bp.LocalTime
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
data class BrightnessRule(
    val brightness: Int,
    @Serializable(with = LocalTimeSerializer::class)
    val time: LocalTime
)
