/*
 * Converts the domain screen orientation into the OrientationProto message, mapping each variant
 * one-to-one onto the value with the same name.
 */
package sos.control.screen.orientation.aidl

import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.Orientation.Locked
import sos.control.screen.orientation.aidl.OrientationProto.Locked.Landscape
import sos.control.screen.orientation.aidl.OrientationProto.Locked.LandscapePrimary
import sos.control.screen.orientation.aidl.OrientationProto.Locked.LandscapeSecondary
import sos.control.screen.orientation.aidl.OrientationProto.Locked.Portrait
import sos.control.screen.orientation.aidl.OrientationProto.Locked.PortraitPrimary
import sos.control.screen.orientation.aidl.OrientationProto.Locked.PortraitSecondary
import sos.control.screen.orientation.aidl.OrientationProto.Locked.Unlocked

/**
 * The when has no else branch, so adding an Orientation variant stops compilation until it gets a
 * mapping here.
 */
fun Orientation.toProto(): OrientationProto =
    when (this) {
        // The unlocked state is carried by a value imported from the OrientationProto.Locked
        // namespace, not by a separate type.
        Orientation.Unlocked -> OrientationProto(Unlocked)
        Locked.Landscape -> OrientationProto(Landscape)
        Locked.LandscapePrimary -> OrientationProto(LandscapePrimary)
        Locked.LandscapeSecondary -> OrientationProto(LandscapeSecondary)
        Locked.Portrait -> OrientationProto(Portrait)
        Locked.PortraitPrimary -> OrientationProto(PortraitPrimary)
        Locked.PortraitSecondary -> OrientationProto(PortraitSecondary)
    }
