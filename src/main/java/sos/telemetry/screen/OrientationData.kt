package sos.telemetry.screen

import kotlinx.serialization.Serializable

/** Screen orientation */
@Serializable
data class OrientationData(val orientation: Orientation)
