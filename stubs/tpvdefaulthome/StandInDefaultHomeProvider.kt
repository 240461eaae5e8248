// Stand-in for the display's default-home provider (a device part): keeps the rows of each table
// (the URI's last path segment) in memory. update() reaches the rows whose _id the selection
// "_id IN (a, b)" or "_id=a" names; insert() appends a row with the next _id.
package tpvdefaulthome

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class StandInDefaultHomeProvider : ContentProvider() {
    val tables = mutableMapOf<String, MutableList<ContentValues>>()

    private fun table(uri: Uri) = tables.getOrPut(uri.lastPathSegment.orEmpty()) { mutableListOf() }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val rows = table(uri)
        val row = ContentValues(values).apply { put("_id", rows.size + 1) }
        rows += row
        return Uri.withAppendedPath(uri, rows.size.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val ids = Regex("\\d+").findAll(selection.orEmpty()).map { it.value.toInt() }.toSet()
        val reached = table(uri).filter { it.getAsInteger("_id") in ids }
        reached.forEach { it.putAll(values) }
        return reached.size
    }

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
