/*
 * Defines Namespace values for Android's three settings tables, each bundling a reader, a writer,
 * a per-key URI builder and a write check that takes the context and the keys to write. Global and
 * secure writes need WRITE_SECURE_SETTINGS. In the system check && binds tighter than ||, so
 * without that permission, from Android M on, a write needs the WRITE_SETTINGS app op and every
 * key listed in PublicSettings.SystemPublicSettings. create builds a namespace for another
 * provider and counts it writable when the authority of getUri("") resolves to an installed
 * provider.
 */
package sos.extra.settings.android

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Android's global, secure and system settings. */
object Namespaces {

    /**
     * Checks this app's own grant, not a binder caller's.
     */
    private fun Context.canWriteSecureSettings() =
        checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED

    @JvmField
    val GLOBAL = Namespace(
        { resolver, key -> Settings.Global.getString(resolver, key) },
        { resolver, key, value -> Settings.Global.putString(resolver, key, value) },
        { key -> Settings.Global.getUriFor(key) },
        { context, _ -> context.canWriteSecureSettings() },
    )

    @JvmField
    val SECURE = Namespace(
        { resolver, key -> Settings.Secure.getString(resolver, key) },
        { resolver, key, value -> Settings.Secure.putString(resolver, key, value) },
        { key -> Settings.Secure.getUriFor(key) },
        { context, _ -> context.canWriteSecureSettings() },
    )

    /**
     * System settings: WRITE_SECURE_SETTINGS writes any key; otherwise only the public keys, and
     * from Android M on only with the WRITE_SETTINGS app op.
     */
    @JvmField
    val SYSTEM = Namespace(
        { resolver, key -> Settings.System.getString(resolver, key) },
        { resolver, key, value -> Settings.System.putString(resolver, key, value) },
        { key -> Settings.System.getUriFor(key) },
        { context, keys ->
            context.canWriteSecureSettings() ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) &&
                keys.all { it in PublicSettings.SystemPublicSettings }
        },
    )

    // Other names callers use.
    @JvmStatic val globalSettings get() = GLOBAL
    /**
     * Each alias getter returns the same object as its constant, so identity comparisons hold.
     */
    @JvmStatic val secureSettings get() = SECURE
    @JvmStatic val systemSettings get() = SYSTEM

    /** Where vendor settings stand when the vendor's own provider is missing: the system table. */
    @JvmStatic val default get() = SYSTEM

    /** A namespace of a settings provider outside Android's own: writable where that provider is installed. */
    @JvmStatic
    fun create(
        get: (ContentResolver, String) -> String?,
        put: (ContentResolver, String, String?) -> Unit,
        getUri: (String) -> Uri,
    ) = Namespace(get, put, getUri) { context, _ ->
        getUri("").authority?.let { context.packageManager.resolveContentProvider(it, 0) } != null
    }
}
