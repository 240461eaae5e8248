/*
 * Exposes Google's partner settings provider as a Namespace whose reader and writer go straight to
 * one content table. A read queries the row whose name equals the key and returns its value
 * column. A write inserts a name/value row. A per-key URI appends the key to the table URI.
 */
package sos.extra.settings.gsf

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import sos.extra.settings.android.Namespace

/** Google's partner settings (the Google Services Framework settings provider). */
object Namespaces {

    @JvmField
    val GOOGLE_PARTNER_SETTINGS: Uri = Uri.parse("content://com.google.settings/partner")

    /** The partner table that get and put query: one row a key, in columns "name" and "value". */
    @JvmField
    val CONTENT_URI: Uri = GOOGLE_PARTNER_SETTINGS

    @JvmField
    val PROJECTION = arrayOf("value")

    private const val WRITE_GSETTINGS = "com.google.android.providers.settings.permission.WRITE_GSETTINGS"

    private fun get(resolver: ContentResolver, key: String): String? =
        resolver.query(CONTENT_URI, PROJECTION, "name = ?", arrayOf(key), null)?.use {
            // Column 0 is value, the only projected column. No matching row, or a null cursor,
            // gives null.
            if (it.moveToFirst()) it.getString(0) else null
        }

    private fun put(resolver: ContentResolver, key: String, value: String?) {
        resolver.insert(CONTENT_URI, ContentValues().apply {
            put("name", key)
            put("value", value)
        })
    }

    /** Writable with the provider's write permission, whatever the keys. */
    private fun canWrite(context: Context, @Suppress("UNUSED_PARAMETER") keys: List<String>) =
        context.packageManager.resolveContentProvider(GOOGLE_PARTNER_SETTINGS.authority!!, 0) != null &&
            context.checkSelfPermission(WRITE_GSETTINGS) == PackageManager.PERMISSION_GRANTED

    /**
     * The write check needs both an installed provider and this app's own WRITE_GSETTINGS grant.
     */
    @JvmField
    val PARTNER = Namespace(::get, ::put, { key -> Uri.withAppendedPath(GOOGLE_PARTNER_SETTINGS, key) }, ::canWrite)
}
