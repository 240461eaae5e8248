/*
 * Exposes the blocking uninstaller as suspend functions, running all of its work on the IO
 * dispatcher. uninstallPackage checks support and that the package exists. It then calls the
 * shared delegate and maps the integer result through Statuses.fromCode. canUninstallPackage
 * combines the device-owner check, the DELETE_PACKAGES permission and the blocking support check.
 */
package sos.control.pm.uninstall.android

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.Status
import sos.control.pm.uninstall.Statuses
import sos.extra.android.permission.PermissionX

class AndroidPackageUninstaller(
	private val impl: BlockingAndroidPackageUninstaller,
) : PackageUninstaller {

	private val dispatcher = Dispatchers.IO

	override suspend fun uninstallPackage(packageName: String): Status {
		// runInterruptible lets coroutine cancellation interrupt the thread while it is blocked
		// waiting in the delegate.
		val code = runInterruptible(dispatcher) {
			with(impl) {
				val pm = packageManager
				if (!canUninstall()) throw UnsupportedOperationException("Uninstall is not supported.")
				try {
					// Ensure package exists.
					pm.getPackageInfo(packageName, 0)
					// A missing package skips the delegate and yields -1, which is then passed to
					// Statuses.fromCode.
					BlockingAndroidPackageUninstaller.delegate.uninstall(context, pm, packageName)
				} catch (_: PackageManager.NameNotFoundException) {
					-1
				}
			}
		}
		return Statuses.fromCode(code)
	}

	override suspend fun canUninstallPackage(): Boolean =
		withContext(dispatcher) {
			// From API 28, a device-owner app returns true without needing the DELETE_PACKAGES
			// permission.
			if (SDK_INT >= 28) {
				val packageName = impl.context.packageName
				if (impl.devicePolicyManager.isDeviceOwnerApp(packageName)) {
					return@withContext true
				}
			}
			PermissionX.checkSelfPermission(impl.context, Manifest.permission.DELETE_PACKAGES) &&
				impl.canUninstall()
		}
}
