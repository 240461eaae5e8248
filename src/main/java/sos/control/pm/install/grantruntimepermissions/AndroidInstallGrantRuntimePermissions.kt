/*
 * Grants a package's runtime permissions that are still ungranted after install. On API 23 and
 * above it builds an UngrantedPermissions for the package, reads its list on the IO dispatcher and
 * passes a non-empty list to PackagePermissions.grant.
 */
package sos.control.pm.install.grantruntimepermissions

import android.os.Build
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.permissions.PackagePermissions
import sos.extra.android.permission.ungranted.UngrantedPermissions

internal class AndroidInstallGrantRuntimePermissions @Inject constructor(
	val packagePermissions: PackagePermissions,
	private val ungrantedPermissionsFactory: UngrantedPermissions.Factory
) : InstallGrantRuntimePermissions {

	override suspend fun grantRuntimePermissions(packageName: String) {
		// Runtime permissions exist only from API 23, so older versions do nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

		val ungrantedPermissions = ungrantedPermissionsFactory.create(packageName)
		val ungrantedRuntimePermissions =
			withContext(Dispatchers.IO) { ungrantedPermissions.ungrantedPermissions }
		// Nothing left to grant means no grant call.
		if (ungrantedRuntimePermissions.isEmpty()) return

		packagePermissions.grant(packageName, ungrantedRuntimePermissions)
	}
}
