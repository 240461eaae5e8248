/*
 * Serializable screen rule holding the orientation a policy requests; toOrientation turns it into
 * the device-side Orientation value.
 */
package sos.policy.screen

import kotlinx.serialization.Serializable
import sos.control.screen.orientation.Orientation

@Serializable
data class OrientationRule(val orientation: PolicyOrientation) : ScreenRule() {
    fun toOrientation(): Orientation =
        when (orientation) {
            PolicyOrientation.PORTRAIT -> Orientation.Locked.Portrait
            PolicyOrientation.LANDSCAPE -> Orientation.Locked.Landscape
            PolicyOrientation.PORTRAIT_FLIPPED -> Orientation.Locked.PortraitSecondary
            PolicyOrientation.LANDSCAPE_FLIPPED -> Orientation.Locked.LandscapeSecondary
            // AUTO is the only value mapped to Unlocked, and each other value maps to a Locked
            // variant. Because the when is exhaustive, adding an enum value breaks compilation
            // until it is mapped.
            PolicyOrientation.AUTO -> Orientation.Unlocked
        }
}
