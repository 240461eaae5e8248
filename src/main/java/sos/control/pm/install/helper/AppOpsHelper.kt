/*
 * Sets the SYSTEM_ALERT_WINDOW app op to allowed for one package, fixed through the assisted
 * factory. allowSystemAlertWindow reads the package's requested permissions with their flags and
 * finds SYSTEM_ALERT_WINDOW among them. Only if it is requested and marked granted does it resolve
 * the package uid and call AppOps.setMode with MODE_ALLOWED.
 */
package sos.control.pm.install.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import sos.extra.android.hidden.content.pm.PackageUids
import sos.extra.appops.AppOps

@SuppressLint("InlinedApi")
internal class AppOpsHelper @AssistedInject constructor(
	private val pm: PackageManager,
	val appOps: AppOps,
	@Assisted
	private val packageName: String
) {

	@AssistedFactory
	internal interface Factory {
		operator fun invoke(packageName: String): AppOpsHelper
	}

	suspend fun allowSystemAlertWindow() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

		val packageInfo = pm.getPackageInfo(
			packageName,
			PackageManager.GET_PERMISSIONS
		)
		// A package that requests no permissions yields null here, so the !! throws;
		// AppOpsPackageInstallHelper catches and logs such exceptions.
		val requestedPermissions = packageInfo.requestedPermissions!!
		val permissionIndex =
			requestedPermissions.indexOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
		if (permissionIndex < 0) return

		val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags!!
		// The flags array runs parallel to requestedPermissions, so the same index reads this
		// permission's flags.
		val permissionFlags = requestedPermissionsFlags[permissionIndex]
		// A requested but not granted permission leaves the app op untouched.
		if ((permissionFlags and PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0) return

		val mode = AppOpsManager.MODE_ALLOWED
		val uid = PackageUids.getPackageUid(pm, packageName)
		appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName, mode)
	}
}
