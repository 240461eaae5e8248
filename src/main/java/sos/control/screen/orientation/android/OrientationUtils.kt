/*
 * Translates between Android surface rotation constants and the domain Orientation, using whether
 * the display is naturally landscape to decide which rotations mean landscape. toOrientation reads
 * a rotation back as a primary or secondary orientation, and toRotation turns a requested locked
 * orientation into the rotation to lock.
 */
package sos.control.screen.orientation.android

import android.annotation.SuppressLint
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.Orientation.Locked
import sos.control.screen.orientation.Orientation.Locked.Landscape
import sos.control.screen.orientation.Orientation.Locked.LandscapePrimary
import sos.control.screen.orientation.Orientation.Locked.LandscapeSecondary
import sos.control.screen.orientation.Orientation.Locked.Portrait
import sos.control.screen.orientation.Orientation.Locked.PortraitPrimary
import sos.control.screen.orientation.Orientation.Locked.PortraitSecondary
import sos.control.screen.orientation.Orientation.Unlocked

/**
 * Any value other than the four rotation constants yields Unlocked.
 */
@SuppressLint("NewApi")
fun toOrientation(rotation: Int, isNaturallyLandscape: Boolean): Orientation =
    when (rotation) {

        ROTATION_0 ->
            if (isNaturallyLandscape) {
                LandscapePrimary
            } else {
                PortraitPrimary
            }

        // A quarter turn swaps the axes: a naturally landscape display at ROTATION_90 reads as
        // PortraitPrimary.
        ROTATION_90 ->
            if (isNaturallyLandscape) {
                PortraitPrimary
            } else {
                LandscapePrimary
            }

        ROTATION_180 ->
            if (isNaturallyLandscape) {
                LandscapeSecondary
            } else {
                PortraitSecondary
            }

        ROTATION_270 ->
            if (isNaturallyLandscape) {
                PortraitSecondary
            } else {
                LandscapeSecondary
            }

        else -> Unlocked
    }

@SuppressLint("NewApi")
fun toRotation(orientation: Locked, isNaturallyLandscape: Boolean) =
    if (isNaturallyLandscape) {
        when (orientation) {
            // Landscape and Portrait name no side, so they lock to the primary rotation; reading
            // it back gives LandscapePrimary or PortraitPrimary, not the value that was requested.
            Landscape, LandscapePrimary -> ROTATION_0
            LandscapeSecondary -> ROTATION_180
            PortraitSecondary -> ROTATION_270
            Portrait, PortraitPrimary -> ROTATION_90
        }
    } else {
        when (orientation) {
            // On a naturally portrait display landscape needs a quarter turn, so Landscape locks
            // to ROTATION_90.
            Landscape, LandscapePrimary -> ROTATION_90
            LandscapeSecondary -> ROTATION_270
            Portrait, PortraitPrimary -> ROTATION_0
            PortraitSecondary -> ROTATION_180
        }
    }
