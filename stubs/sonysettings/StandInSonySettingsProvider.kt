// Stand-in for the Sony TV's settings provider (a device part, authority com.sony.dtv.settingsprovider):
// keeps each table's key/value rows in memory. query() answers the "value" of the row that the
// selection "key = ?" names; insert() sets a row and notifies the table's URI with the key appended.
package sonysettings

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class StandInSonySettingsProvider : ContentProvider() {
    private val tables = mutableMapOf<String, MutableMap<String, String?>>()

    private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments.firstOrNull().orEmpty()) { mutableMapOf() }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val cursor = MatrixCursor(arrayOf("value"))
        val rows = table(uri)
        val key = args?.firstOrNull()
        if (key != null && key in rows) cursor.addRow(arrayOf(rows[key]))
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val key = values?.getAsString("key") ?: throw IllegalArgumentException("no key")
        table(uri)[key] = values.getAsString("value")
        val row = Uri.withAppendedPath(uri, key)
        context?.contentResolver?.notifyChange(row, null)
        return row
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
