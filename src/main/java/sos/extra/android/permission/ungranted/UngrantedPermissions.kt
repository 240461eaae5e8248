/*
 * Lists the permissions a package requests but does not hold, keeping only dangerous ones declared
 * by other packages. ungrantedPermissions reads the requested names and their grant flags. It then
 * looks up each permission's info through getCachedPermissionInfo, which
 * DevelopmentPermissionFilter also uses on the same instance.
 */
package sos.extra.android.permission.ungranted

import android.Manifest
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.P
import android.os.Build.VERSION_CODES.Q

/**
 * Collects permissions requested in the manifest which have not been granted.
 */
class UngrantedPermissions(
	private val packageManager: PackageManager,
	internal val packageName: String)
{
	
	/**
	 * Keyed by permission name. A name stays here once the package manager resolves it.
	 */
	private val permissionCache = mutableMapOf<String, PermissionInfo>()
	
	// Unknown permissions yield null and are not cached
	internal fun getCachedPermissionInfo(permission: String): PermissionInfo? =
		permissionCache[permission] ?: try {
			val permissionInfo = packageManager.getPermissionInfo(permission, 0)
			synchronized(this) {
				permissionCache[permission] = permissionInfo
			}
			permissionInfo
		} catch (e: PackageManager.NameNotFoundException) {
			null
		}
	
	
	val ungrantedPermissions: List<String> get() {
		
		// Before M, permissions are granted at install, so nothing is reported.
		if (SDK_INT < M)
			return listOf()
		
		val packageInfo =
			packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)!!
		
		// Entry i holds the flags for requestedPermissions[i], which is why the filter below works
		// by index.
		val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags!!
		
		return packageInfo.requestedPermissions!!
			.asSequence()
			
			// Filter out granted permissions
			.filterIndexed { index, _ -> requestedPermissionsFlags[index] and PackageInfo.REQUESTED_PERMISSION_GRANTED == 0 }
			
			// Keep known dangerous permissions declared by other packages
			.filter { permission ->
				
				val permissionInfo = getCachedPermissionInfo(permission)
					?: return@filter false
				
				if (SDK_INT >= M) {
					// From P the base level comes from protection; on earlier versions it is the
					// low bits of protectionLevel.
					@Suppress("DEPRECATION")
					val protectionLevel =
						if (SDK_INT >= P) permissionInfo.protection
						else permissionInfo.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
					
					if (protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
						
						// Skip permissions declared by this package itself
						if (permissionInfo.packageName == packageInfo.packageName)
							return@filter false
						
						val applicationInfo = packageInfo.applicationInfo!!
						
						// ACCESS_BACKGROUND_LOCATION is available from Android 10 IFF app targets Android 10+
						if (permissionInfo.name == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
							// For example, on Android 10 an app targeting SDK 28 has background
							// location dropped from the list.
							if (SDK_INT < Q || applicationInfo.targetSdkVersion < Q)
								return@filter false
						}
						
						true
					}
					else
						false
				}
				else
					false
			}
			
			.toList()
		
	}
	
	
	/**
	 * Lets callers get an instance for a package name without supplying the PackageManager
	 * themselves.
	 */
	interface Factory {
		fun create(packageName: String): UngrantedPermissions
	}
	
}
