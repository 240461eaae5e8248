/*
 * Exposes USB permission granting through a binder stub. Every incoming call first passes
 * onTransact, which dispatches to the stub only when the caller holds the MANAGE_USB permission.
 * The stub methods then read the current UsbPermissionManager from the provider: granting runs on
 * the main context, and the capability check runs on the default context.
 */
package sos.extra.usb.permission.aidl

import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import sos.extra.usb.permission.UsbPermissionManager
import sos.extra.usb.permission.android.BaseAndroidUsbPermissionManager
import unnamed.TransportCompatHelper
import unnamed.ValueProvider

class UsbPermissionManagerServiceDelegate(
	private val permissionChecker: PermissionChecker,
	lifecycleScope: LifecycleCoroutineScope,
	private val permissionManagerProvider: ValueProvider<UsbPermissionManager>
) {

	val binder = object : IUsbPermissionManager.Stub() {
		override fun grantDevicePermission(deviceName: String, callback: String) {
			runOnMainContext {
				// The cast is what gives access to usbManager. A provider value that does not
				// extend BaseAndroidUsbPermissionManager fails here with ClassCastException.
				val manager = permissionManagerProvider.get() as BaseAndroidUsbPermissionManager
				manager.usbManager.deviceList.run {
					// deviceList is keyed by device name, so a device that is not attached yields
					// null. That case goes to throwNoSuchElement before the !! is reached.
					val usbDevice = get(deviceName)
					if (usbDevice == null) {
						TransportCompatHelper.throwNoSuchElement(deviceName)
					}
					// The callback string is passed through as the permission name to grant.
					manager.grantDevicePermission(usbDevice!!, callback)
				}
			}
		}

		override fun canGrantPermissions(): Boolean = runOnDefaultContext(EmptyCoroutineContext) {
			permissionManagerProvider.get().canGrantPermissions()
		}

		override fun getInterfaceVersion(): Int = 1

		override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
			when (permissionChecker.checkPermission("io.torronix.cc.permission.MANAGE_USB")) {
				PermissionChecker.Result.GRANTED -> super.onTransact(code, data, reply, flags)
				else -> {
					TransportCompatHelper.throwSecurity("Neither user ${permissionChecker.callingUid()} nor current process has io.torronix.cc.permission.MANAGE_USB.")
					false
				}
			}
	}
}
