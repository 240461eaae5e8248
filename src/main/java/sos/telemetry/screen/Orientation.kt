/*
 * Lists screen orientations, including flipped variants and AUTO, as a serializable enum.
 */
package sos.telemetry.screen

import kotlinx.serialization.Serializable

/** Screen orientation */
@Serializable
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    PORTRAIT_FLIPPED,
    LANDSCAPE_FLIPPED,
    AUTO,
}
