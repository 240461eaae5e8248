package sos.extra.android.permission.uri

import android.content.Context
import android.content.Intent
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

/** The same, for callers that name the class: UriPermissionsCompat.grant(context, packageName, uri). */
object UriPermissionsCompat {
    /** Lets [packageName] read [uri]. */
    @JvmStatic
    fun grant(context: Context, packageName: String, uri: Uri) =
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** Takes back the read grant ([modeFlags] 1, the only one [grant] gives). */
    @JvmStatic
    fun revoke(context: Context, packageName: String, uri: Uri, @Suppress("UNUSED_PARAMETER") modeFlags: Int) =
        context.revokeUriPermission(packageName, uri)
}
