/*
 * Base revoker, which UriPermissionsCompat uses below Android O: for content URIs it revokes the
 * read flag through the Context call, and other schemes return early.
 */
package sos.extra.android.permission.uri

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

internal open class UriPermissionsBase {

    open fun revokeContentPermission(context: Context, packageName: String, uri: Uri) {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return
        }

        context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
