/*
 * Revokes permission on a content URI from Android O onward by passing context, package and URI to
 * UriPermissionRevoker; URIs with any other scheme return before that call.
 */
package sos.extra.android.permission.uri

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import compat.UriPermissionRevoker

internal class UriPermissionsApi26 : UriPermissionsBase() {

    override fun revokeContentPermission(context: Context, packageName: String, uri: Uri) {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return
        }

        UriPermissionRevoker.revokeContentPermission(context, packageName, uri)
    }
}
