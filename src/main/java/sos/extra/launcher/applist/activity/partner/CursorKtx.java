/*
 * Reads a string column by name, returning null instead of throwing, both when the column is
 * missing and when the current row holds null.
 */
package sos.extra.launcher.applist.activity.partner;

import android.database.Cursor;

public abstract class CursorKtx {
    public static final String getStringOrNull(Cursor cursor, String columnName) {
        final int columnIndex = cursor.getColumnIndex(columnName);
        final String result;
        // getColumnIndex returns -1 for an unknown column name.
        if (columnIndex == -1) {
            result = null;
        } else {
            result = !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null;
        }
        return result;
    }
}
