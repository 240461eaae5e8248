/*
 * Locks the display orientation by sending a SetDisplayOrientation command over PhilipsSicp.
 * setLockedOrientation maps each locked orientation to a rotation number, and lockInRotation sends
 * it. Portrait numbers depend on whether the device is a Philips CRD50, and unlocking sends
 * Landscape's 0.
 */
package sos.control.screen.orientation.philips

import io.torronix.vendor.philips.sicp.PhilipsSicp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.Orientation.Locked.Landscape
import sos.control.screen.orientation.Orientation.Locked.LandscapePrimary
import sos.control.screen.orientation.Orientation.Locked.LandscapeSecondary
import sos.control.screen.orientation.Orientation.Locked.Portrait
import sos.control.screen.orientation.Orientation.Locked.PortraitPrimary
import sos.control.screen.orientation.Orientation.Locked.PortraitSecondary
import sos.control.screen.orientation.OrientationLock
import sos.device.Device
import timber.log.Timber

/**
 * Implementation of [OrientationLock] for Philips using the OpS terminal over SICP.
 */
class PhilipsOpsOrientationLock(
	private val sicp: PhilipsSicp,
): OrientationLock
{
	override suspend fun canControl() =
		true

	override fun getOrientationFlow(): Flow<Orientation> =
		throw UnsupportedOperationException()

	override suspend fun getLockState(): Orientation =
		getOrientationFlow().first()

	override suspend fun unlock() =
		setLockedOrientation(Orientation.Locked.Landscape)

	override suspend fun setLockedOrientation(lock: Orientation.Locked)
	{
		// All landscape variants send 0. On a CRD50, PortraitPrimary sends 2 and PortraitSecondary
		// sends 3, while on other devices both portrait variants send 1.
		lockInRotation(rotation = when(lock) {
			Landscape,
			LandscapePrimary,
			LandscapeSecondary ->
			{
				0
			}
			Portrait,
			PortraitPrimary ->
			{
				if (Device.isPhilipsCrd50) {
					2
				} else {
					1
				}
			}
			PortraitSecondary ->
			{
				if (Device.isPhilipsCrd50) {
					3
				} else {
					1
				}
			}
		})
	}

	suspend fun lockInRotation(rotation: Int)
	{
		// Cancellation is rethrown so coroutine cancellation still propagates. Any other
		// throwable, including the NullPointerException from a null result, is only logged, so the
		// call returns normally.
		try
		{
			val result = sicp.execute(SetDisplayOrientation(rotation))
			result!!.assertSuccess("set display orientation $rotation")
		}
		catch (e: CancellationException)
		{
			throw e
		}
		catch (t: Throwable)
		{
			Timber.e(t, "Couldn't set display orientation.")
		}
	}
}
