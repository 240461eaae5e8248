/*
 * Delegates to a list of Android USB permission managers, tried in list order, and grants through
 * the first one whose canGrantPermissions is true. canGrantPermissions only asks whether any
 * provider can grant.
 */
package sos.extra.usb.permission.android

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import java.util.concurrent.CancellationException
import javax.inject.Provider
import unnamed.ThrowHelper2
import unnamed.TransportCompatHelper

internal class SwitchingAndroidUsbPermissionManagerImpl(
	usbManager: UsbManager,
	private val providers: @JvmSuppressWildcards List<Provider<AndroidUsbPermissionManager>>
) : BaseAndroidUsbPermissionManager(usbManager) {

	override suspend fun grantDevicePermission(device: UsbDevice, permissionName: String) {
		// Failures from providers are collected here. If no provider grants, they are attached as
		// suppressed exceptions to the IllegalStateException.
		val throwableList = mutableListOf<Throwable>()
		for (provider in this.providers) {
			try {
				val instance = provider.get()
				if (
					instance.canGrantPermissions()
				) {
					instance.grantDevicePermission(device, permissionName)
					return
				}
			} catch (th: Throwable) {
				// Cancellation is rethrown at once, so a cancelled coroutine is never recorded as
				// a provider failure.
				if (th is CancellationException) throw th
				throwableList += th
			}
		}
		// If providers exist but none granted, any recorded failure raises IllegalStateException;
		// otherwise every provider declined and throwSecurity is called. An empty list goes to
		// throwUnsupported.
		if (providers.isNotEmpty()) {
			if (throwableList.isNotEmpty()) {
				throw IllegalStateException("Failed to grant device permission.")
					.apply {
						throwableList.forEach { addSuppressed(it) }
					}
			}
			TransportCompatHelper.throwSecurity("No BaseAndroidUsbPermissionManager permitted to grant device permission.")
		}
		ThrowHelper2.throwUnsupported("No BaseAndroidUsbPermissionManager available to grant device permission.")
	}

	override suspend fun canGrantPermissions(): Boolean {
		for (provider in providers) {
			try {
				if (
					provider.get().canGrantPermissions()
				) {
					return true
				}
			} catch (e: Exception) {
				// Only Exception is caught here, so Errors propagate, whereas
				// grantDevicePermission collects every Throwable.
				if (e is CancellationException) throw e
				/*ignore failures as not permitted to grant*/
			}
		}
		return false
	}
}
