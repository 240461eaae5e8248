/*
 * Base for content providers that accept no writes: the write operations are final and change
 * nothing, while reads and type lookups answer null until a subclass overrides them.
 */
package sos.cc.api

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

abstract class EmptyContentProvider: ContentProvider() {

    /**
     * Final, so no subclass can accept inserts; null means no row was created.
     */
    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    /**
     * Reports zero rows removed, whatever the selection.
     */
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    /**
     * Reports zero rows changed.
     */
    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    /** Nothing to read unless a subclass serves it. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    /**
     * Null tells callers no MIME type is known.
     */
    override fun getType(uri: Uri): String? = null

    /** The context once attached; ContentProvider.requireContext needs API 30. */
    fun requireContextCompat(): Context = context ?: throw IllegalStateException("Cannot find context from the provider.")
}
