/*
 * Grants permissions by running "pm grant" as a root shell command through MiddlewareManager. Both
 * capability checks report only whether that middleware is available. A grant validates the
 * package name and resolves the permission name before building the command.
 */
package sos.control.pm.permissions.xbh

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import sos.control.pm.permissions.PackagePermissions
import sos.control.pm.permissions.PermissionGranter
import sos.control.pm.permissions.resolvePermissionName
import sos.control.pm.permissions.validatePackageName

class XbhPackagePermissions(
	private val middlewareManager: MiddlewareManager,
) : PackagePermissions {

	override suspend fun canGrantDevelopment() = middlewareManager.isAvailable()

	override suspend fun grant(packageName: String, permissionName: String) {
		// Both names are put into a shell command string, so they are first limited to identifier
		// characters and dots.
		validatePackageName(packageName)

		val permissionName = resolvePermissionName(packageName, permissionName)
		// With stderr merged into stdout, any output counts as failure, and its first line becomes
		// the exception message.
		middlewareManager.executeRootCommand("pm grant $packageName $permissionName 2>&1").also { result ->
			if (result.isNotBlank()) {
				throw RuntimeException(result.lineSequence().first())
			}
		}
	}

	/**
	 * Each permission in the list is granted through PermissionGranter, which is passed this
	 * instance.
	 */
	override suspend fun grant(packageName: String, permissions: List<String>) =
		PermissionGranter.grant(this, packageName, permissions)

	override suspend fun canGrantRuntime() = middlewareManager.isAvailable()
}
