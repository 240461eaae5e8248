/*
 * Predicate that accepts a permission only when its info carries the development protection flag
 * and it is not declared by the test package. Unknown permissions are rejected.
 */
package sos.extra.android.permission.ungranted

import android.content.pm.PermissionInfo
import android.os.Build

class DevelopmentPermissionFilter(
	private val permissions: UngrantedPermissions,
	private val testPackage: UngrantedPermissions)
	: (String) -> Boolean {
	
	override fun invoke(permission: String): Boolean {
		val permissionInfo = permissions.getCachedPermissionInfo(permission)
		return if (permissionInfo != null) {
			// Before P, the flag bits are found by masking the base level out of protectionLevel.
			@Suppress("DEPRECATION")
			val protectionFlags =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) permissionInfo.protectionFlags
				else permissionInfo.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE.inv()
			protectionFlags and PermissionInfo.PROTECTION_FLAG_DEVELOPMENT != 0 &&
				permissionInfo.packageName != testPackage.packageName
		}
		else false
	}
	
}
