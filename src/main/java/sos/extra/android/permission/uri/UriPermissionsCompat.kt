@file:JvmName("UriPermissionsCompat")

package sos.extra.android.permission.uri

import android.content.Context
import android.net.Uri
import android.os.Build

/**
 * Chosen once when the file is loaded, from the SDK level of the running device.
 */
private val permissions: UriPermissionsBase =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> UriPermissionsApi26()
        else -> UriPermissionsBase()
    }

fun Context.revokeUriPermission(packageName: String, uri: Uri) {
    permissions.revokeContentPermission(this@revokeUriPermission, packageName, uri)
}
