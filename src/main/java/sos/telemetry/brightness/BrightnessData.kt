/*
 * Holds one integer brightness value, serializable for use as a measurement payload.
 */
package sos.telemetry.brightness

import kotlinx.serialization.Serializable

@Serializable
data class BrightnessData(val brightness: Int)
