/*
 * Declares the grant call that each Android-version variant supplies, taking the package, the
 * permission and the user it is granted for.
 */
package sos.extra.android.hidden.content.pm

import android.content.pm.PackageManager
import android.os.UserHandle

/** Grants runtime permissions through the hidden PackageManager API of this Android version. */
internal interface PermissionManagerApi {
    fun grantPermission(packageManager: PackageManager, packageName: String, permissionName: String, user: UserHandle)
}
