/*
 * Reduces a query request to its table, the names asked for and, for a table/name uri, the single
 * key.
 */
package sos.dev.options.provider;

import android.net.Uri;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class QueryArguments {
    public final String key;
    public final String table;
    public final List<String> values;

    public QueryArguments(Uri uri, String str, String[] strArr) {
        Arguments arguments = new Arguments(uri, str, strArr, true);
        String str2 = arguments.table;
        str2.getClass();
        this.table = str2;
        String[] strArr2 = arguments.names;
        // Null names mean the whole table was asked for, so values stays null too.
        this.values = strArr2 != null ? ArraysKt.e(strArr2) : null;
        this.key = arguments.key;
    }
}
