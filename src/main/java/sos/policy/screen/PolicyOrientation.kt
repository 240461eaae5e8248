/*
 * Serializable orientation choices that OrientationRule maps to concrete locked or unlocked
 * orientations.
 */
package sos.policy.screen

import kotlinx.serialization.Serializable

@Serializable
enum class PolicyOrientation {
    PORTRAIT,
    LANDSCAPE,
    PORTRAIT_FLIPPED,
    LANDSCAPE_FLIPPED,
    AUTO,
}
