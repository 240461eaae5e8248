package sos.cc.api

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

/**
 * Writes are final no-ops. Insert returns null, and delete and update report zero rows.
 */
abstract class EmptyContentProvider: ContentProvider() {

    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
