/*
 * Reads the WLAN MAC through DevicePolicyManager.getWifiMacAddress, gated by one combined
 * requirement (Wi-Fi manager, SdkInt check, device owner). await checks it first and throws
 * NoWifiException when unmet, then looks up the owner component by reflection and passes it to the
 * platform call; canRead reports the same requirement.
 */
package sos.id.wlanmac.deviceowner

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject
import sos.extra.requirements.allOf
import sos.extra.requirements.android.IsDeviceOwner
import sos.extra.requirements.android.SdkInt
import sos.extra.requirements.awaitSatisfiedOrFalse
import sos.id.wlanmac.InvalidWlanMacException
import sos.id.wlanmac.NoWifiException
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.android.HasWifiManager
import timber.log.Timber

/**
 * WLAN MAC address reader that uses the [DevicePolicyManager.getWifiMacAddress] API.
 *
 * @param dpm The [DevicePolicyManager]
 */
@TargetApi(Build.VERSION_CODES.N)
class DeviceOwnerWlanMacs @Inject constructor(
	dpm: DevicePolicyManager,
	hasWifiManager: HasWifiManager,
	deviceOwner: IsDeviceOwner,
) : WlanMacs {

	private val devicePolicyManager = dpm

	/**
	 * allOf combines the three checks, and both await and canRead use this one value, so canRead
	 * is true exactly when await gets past its first check.
	 */
	private val requirement = allOf(
		hasWifiManager,
		SdkInt(Build.VERSION_CODES.N),
		deviceOwner
	)

	@SuppressLint("NewApi")
	override suspend fun await(): WlanMac {
		if (!requirement.isSatisfied())
			throw NoWifiException()

		// Hidden API, looked up by reflection.
		val component = try {
			try {
				devicePolicyManager.javaClass
					.getMethod("getDeviceOwnerComponentOnCallingUser")
					.invoke(devicePolicyManager) as ComponentName
			} catch (e: InvocationTargetException) {
				throw e
			}
		} catch (e: Exception) {
			Timber.e(
				e,
				"Failed to get device owner component."
			)

			// Any lookup failure yields null, which is still passed to getWifiMacAddress.
			null
		}

		// A null address becomes InvalidWlanMacException.
		val wlanAddress = devicePolicyManager.getWifiMacAddress(component)
			?: throw InvalidWlanMacException()

		return WlanMac(wlanAddress)
	}

	override suspend fun canRead(): Boolean =
		requirement.isSatisfied()
}
