/*
 * Parses the uri, where clause and whereArgs of a content provider call into a table name plus one
 * of three things: a single key from the path, a list of names from a where clause, or nothing for
 * the whole table. The first path segment is the table in every branch. The flag decides whether a
 * bare one-segment uri with no where clause is accepted. Failures while parsing a where clause are
 * rethrown as IllegalArgumentException with a usage message.
 */
package sos.dev.options.provider;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Preconditions2;

final class Arguments {
    /**
     * Accepts only name IN (list) with word-character names; for example " name in (a, b_c) "
     * captures "a, b_c" in group 1. The keyword name must be lowercase, while IN may use any case.
     */
    public static final Pattern whereClausePattern = Pattern.compile("\\s*name\\s+[Ii][Nn]\\s+\\(\\s*(\\w+(\\s*,\\s*\\w+)*)\\s*\\)\\s*");
    public final String key;
    public final String[] names;
    public final String table;

    public Arguments(Uri uri, String str, String[] strArr, boolean z) {
        int size = uri.getPathSegments().size();
        if (size == 1) {
            // With the flag set and neither where nor whereArgs, parsing is skipped and names
            // stays null for the whole table. Otherwise a null where makes the matcher throw,
            // which rejects the request.
            if (!z || str != null || strArr != null) {
                try {
                    if (strArr != null) {
                        throw new IllegalArgumentException("whereArgs not supported");
                    }
                    Matcher matcher = whereClausePattern.matcher(str);
                    if (matcher.matches()) {
                        this.key = null;
                        this.names = matcher.group(1).split("\\s*,\\s*");
                        this.table = parseTable(uri);
                        return;
                    } else {
                        throw new IllegalArgumentException("where not valid");
                    }
                } catch (Exception e) {
                    throw new IllegalArgumentException(String.format("Supported SQL:\n  uri content://" + uri.getAuthority() + "/some_table/some_property with null where and where args\n  but got - uri:%1s, where:%2s whereArgs:%3s", uri, str, Arrays.toString(strArr)), e);
                }
            }
            this.key = null;
        } else if (size != 2 || str != null || strArr != null) {
            try {
                if (strArr != null) {
                    throw new IllegalArgumentException("whereArgs not supported");
                }
                Matcher matcher = whereClausePattern.matcher(str);
                if (matcher.matches()) {
                    this.key = null;
                    this.names = matcher.group(1).split("\\s*,\\s*");
                    this.table = parseTable(uri);
                    return;
                } else {
                    throw new IllegalArgumentException("where not valid");
                }
            } catch (Exception e2) {
                throw new IllegalArgumentException(String.format("Supported SQL:\n  uri content://" + uri.getAuthority() + "/some_table/some_property with null where and where args\n  but got - uri:%1s, where:%2s whereArgs:%3s", uri, str, Arrays.toString(strArr)), e2);
            }
        } else {
            // For a table/name uri, the name becomes both the key and the only entry in names.
            String str2 = uri.getPathSegments().get(1);
            this.key = str2;
            this.names = new String[]{str2};
            this.table = parseTable(uri);
            return;
        }
        this.names = null;
        this.table = parseTable(uri);
    }

    public static String parseTable(Uri uri) {
        if (uri.getPathSegments().size() > 0) {
            String table = uri.getPathSegments().get(0);
            if (!TextUtils.isEmpty(table)) {
                return table;
            }
            Preconditions2.throwIllegalArgument("Invalid table name: " + table);
            return null;
        }
        Preconditions2.throwIllegalArgumentPrefixed(uri, "Invalid URI:");
        return null;
    }
}
