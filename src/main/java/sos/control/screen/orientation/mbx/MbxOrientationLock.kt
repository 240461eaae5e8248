/*
 * Sets a fixed screen orientation by writing a numeric code to the persist.sys.rotate system
 * property, then resetting the window size through WmSize. Whether control is possible depends
 * only on WmSize, and unlocking applies Landscape.
 */
package sos.control.screen.orientation.mbx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.setValue
import sos.extra.wm.WmSize

class MbxOrientationLock(
	private val sysProps: SystemProperties,
	private val wmSize: WmSize,
): OrientationLock
{
	override suspend fun canControl(): Boolean =
		wmSize.canControl()

	override fun getOrientationFlow(): Flow<Orientation> =
		throw NotImplementedError()

	override suspend fun getLockState(): Orientation =
		getOrientationFlow().first()

	override suspend fun unlock() =
		setLockedOrientation(Orientation.Locked.Landscape)

	override suspend fun setLockedOrientation(lock: Orientation.Locked)
	{
		// Unqualified and Primary variants share a code: Landscape and LandscapePrimary both write
		// 0, and Portrait and PortraitPrimary both write 1.
		val value = when (lock)
		{
			Orientation.Locked.Landscape -> 0
			Orientation.Locked.LandscapePrimary -> 0
			Orientation.Locked.LandscapeSecondary -> 8
			Orientation.Locked.Portrait -> 1
			Orientation.Locked.PortraitPrimary -> 1
			Orientation.Locked.PortraitSecondary -> 9
		}
		sysProps.setValue("persist.sys.rotate", value)
		wmSize.reset()
	}

	companion object
}
