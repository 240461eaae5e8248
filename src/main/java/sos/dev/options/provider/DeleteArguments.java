/*
 * Reduces a delete request to its table and the list of names to remove, calling Arguments with
 * the whole-table form disallowed so that names is always present.
 */
package sos.dev.options.provider;

import android.net.Uri;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class DeleteArguments {
    public final String table;
    public final List<String> values;

    public DeleteArguments(Uri uri, String str, String[] strArr) {
        Arguments arguments = new Arguments(uri, str, strArr, false);
        String str2 = arguments.table;
        str2.getClass();
        this.table = str2;
        String[] strArr2 = arguments.names;
        strArr2.getClass();
        this.values = ArraysKt.e(strArr2);
    }
}
