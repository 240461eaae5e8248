/*
 * Wraps Context.revokeUriPermission with a target package, callable from Java as a static method.
 */
package compat

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.RequiresApi

/** Revokes a read grant on a content URI from one package only (API 26 and later). */
@RequiresApi(26)
object UriPermissionRevoker {
    /**
     * Only the read grant is revoked; a write grant the package holds on the same URI is left in
     * place.
     */
    @JvmStatic
    fun revokeContentPermission(context: Context, packageName: String, uri: Uri) =
        context.revokeUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
