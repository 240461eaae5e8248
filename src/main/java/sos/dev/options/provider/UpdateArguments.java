/*
 * Validates an update request and collects the name-to-value pairs to write. A table/name uri
 * takes its value from a single 'value' entry in ContentValues. A table uri, with or without a
 * where clause, writes every ContentValues entry under its own key. Each rejection goes through
 * ArgumentErrors with a message from buildErrorMessage that names both supported forms.
 */
package sos.dev.options.provider;

import android.content.ContentValues;
import android.net.Uri;

import java.util.Set;

import kotlin.collections.builders.MapBuilder;
import kotlin.text.StringsKt;

import unnamed.ArgumentErrors;
import unnamed.BuilderAppends;
import unnamed.StringBuilders;

public final class UpdateArguments {
    public final String authority;
    public final String table;
    public final MapBuilder values;

    public UpdateArguments(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        // Set before any check can fail, because buildErrorMessage reads it together with table.
        this.authority = uri.getAuthority();
        Arguments arguments = new Arguments(uri, str, strArr, true);
        String str2 = arguments.table;
        str2.getClass();
        this.table = str2;
        if (contentValues != null) {
            MapBuilder mapBuilder = new MapBuilder();
            // Without a key from the path, names from any where clause are not consulted; the
            // ContentValues keys themselves become the names.
            if (arguments.key == null) {
                Set<String> keys = contentValues.keySet();
                keys.getClass();
                for (String str3 : keys) {
                    String s = contentValues.getAsString(str3);
                    str3.getClass();
                    mapBuilder.put(str3, s);
                }
            } else if (contentValues.containsKey("value")) {
                // For example, a uri for table t and name foo with ContentValues {value: x} yields
                // {foo: x}; any entry besides value is rejected.
                if (contentValues.size() == 1) {
                    mapBuilder.put(arguments.key, contentValues.getAsString("value"));
                } else {
                    ArgumentErrors.throwIllegalArgument(buildErrorMessage("exactly 'value' is required"));
                    throw null;
                }
            } else {
                ArgumentErrors.throwIllegalArgument(buildErrorMessage("value is missing"));
                throw null;
            }
            this.values = mapBuilder.c();
            return;
        }
        ArgumentErrors.throwIllegalArgument(buildErrorMessage("contentValues == null"));
        throw null;
    }

    public final String buildErrorMessage(String str) {
        String str2 = this.authority;
        String str3 = this.table;
        StringBuilder builder = StringBuilders.builderFiveStrings("\n            ", str, "\n            Supported SQL:\n              uri content://", str2, "/");
        BuilderAppends.appendFour(builder, str3, "/some_name with bound 'value'\n              uri content://", str2, "/");
        return StringsKt.c0(builder.append(str3).append(" with one or more bound 'name => value'\n        ").toString());
    }
}
