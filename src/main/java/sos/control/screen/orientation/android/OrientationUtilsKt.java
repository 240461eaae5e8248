/*
 * Converts between display rotation indices (quarter turns 0 to 3) and locked Orientation values,
 * taking the natural orientation into account. orientationFromRotation maps a rotation to an
 * orientation, and lockedToRotation maps a locked orientation back to a rotation. Both take the
 * same two flags, which describe whether the natural orientation is landscape and inverted.
 * Rotations outside 0 to 3 become Unlocked.
 */
package sos.control.screen.orientation.android;

import sos.control.screen.orientation.Orientation;

import unnamed.ThrowHelper;

public abstract class OrientationUtilsKt {

	public static Orientation orientationFromRotation(int rotation, boolean naturalIsLandscape, boolean naturalIsInverted) {
		// Even rotations keep the natural shape and odd ones swap it. For example, rotation 1 on a
		// natural portrait display gives LandscapePrimary, while on a natural landscape display it
		// gives PortraitPrimary.
		Orientation orientation = switch (rotation) {
			case 0 -> naturalIsLandscape ? Orientation.Locked.LandscapePrimary.INSTANCE : Orientation.Locked.PortraitPrimary.INSTANCE;
			case 1 -> naturalIsLandscape ? Orientation.Locked.PortraitPrimary.INSTANCE : Orientation.Locked.LandscapePrimary.INSTANCE;
			case 2 -> naturalIsLandscape ? Orientation.Locked.LandscapeSecondary.INSTANCE : Orientation.Locked.PortraitSecondary.INSTANCE;
			case 3 -> naturalIsLandscape ? Orientation.Locked.PortraitSecondary.INSTANCE : Orientation.Locked.LandscapeSecondary.INSTANCE;
			default -> Orientation.Unlocked.INSTANCE;
		};

		// With an inverted natural orientation, only results perpendicular to the natural shape
		// are replaced by their flipped() value. On natural landscape that means portrait results,
		// and on natural portrait it means landscape results. Results matching the natural shape
		// pass through unchanged.
		return naturalIsInverted ?
			naturalIsLandscape && orientation instanceof Orientation.Locked.IPortrait ?
				orientation.flipped() :
				!naturalIsLandscape && orientation instanceof Orientation.Locked.ILandscape ?
					orientation.flipped() : orientation :
			orientation;
	}

	/**
	 * The generic Landscape and Portrait types map like their Primary variants. Each branch tests
	 * the generic type first, then the exact Primary or Secondary instance.
	 */
	public static int lockedToRotation(Orientation.Locked orientation, boolean naturalIsLandscape, boolean naturalIsInverted) {
		int rotation;
		if (naturalIsLandscape) {
			if (orientation instanceof Orientation.Locked.Landscape || orientation.equals(Orientation.Locked.LandscapePrimary.INSTANCE)) {
				rotation = 0;
			}
			else if (orientation.equals(Orientation.Locked.LandscapeSecondary.INSTANCE)) {
				rotation = 2;
			}
			else if (orientation instanceof Orientation.Locked.Portrait || orientation.equals(Orientation.Locked.PortraitPrimary.INSTANCE)) {
				rotation = 1;
			}
			else if (orientation.equals(Orientation.Locked.PortraitSecondary.INSTANCE)) {
				rotation = 3;
			} else {
				// Any other Locked value reaches noWhenBranchMatched. 0 is returned only if that
				// call returns.
				ThrowHelper.noWhenBranchMatched();
				return 0;
			}
		} else {
			if (orientation instanceof Orientation.Locked.Landscape || orientation.equals(Orientation.Locked.LandscapePrimary.INSTANCE)) {
				rotation = 1;
			}
			else if (orientation.equals(Orientation.Locked.LandscapeSecondary.INSTANCE)) {
				rotation = 3;
			}
			else if (orientation instanceof Orientation.Locked.Portrait || orientation.equals(Orientation.Locked.PortraitPrimary.INSTANCE)) {
				rotation = 0;
			}
			else if (orientation.equals(Orientation.Locked.PortraitSecondary.INSTANCE)) {
				rotation = 2;
			} else {
				ThrowHelper.noWhenBranchMatched();
				return 0;
			}
		}
		// An inverted natural orientation swaps the odd rotations.
		if (naturalIsInverted && rotation % 2 != 0) {
			// For example, LandscapePrimary on an inverted natural portrait display starts at
			// rotation 1 and becomes (1 + 2) % 4 = 3. Rotations 0 and 2 are left as they are.
			return (rotation + 2) % 4;
		}
		return rotation;
	}

}
