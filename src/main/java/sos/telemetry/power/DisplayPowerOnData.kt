package sos.telemetry.power

import kotlinx.serialization.Serializable

/** Currently, whether the display is on. */
@Serializable
data class DisplayPowerOnData(val powerOn: Boolean)
