package sos.telemetry.screen

import kotlinx.serialization.Serializable

/** Screen resolution */
@Serializable
data class ResolutionData(val width: Int, val height: Int, val framerate: Float = 0f)
