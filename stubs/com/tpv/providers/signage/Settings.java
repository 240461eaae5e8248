// Stand-in for the TPV signage settings client (device SDK, not served): name/value rows of the display's "com.tpv.providers.signage" content provider, read and written through a ContentResolver.
package com.tpv.providers.signage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class Settings {
    public static final String AUTHORITY = "com.tpv.providers.signage";

    private Settings() {
    }

    public static class NameValueTable {
        public static final String NAME = "name";
        public static final String VALUE = "value";

        /** The value stored under name in the table, or null when there is none. */
        public static String getString(ContentResolver resolver, Uri uri, String name) {
            try (Cursor cursor = resolver.query(uri, new String[] {VALUE}, NAME + "=?", new String[] {name}, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(0);
            }
        }

        public static boolean putString(ContentResolver resolver, Uri uri, String name, String value) {
            ContentValues values = new ContentValues();
            values.put(NAME, name);
            values.put(VALUE, value);
            return resolver.insert(uri, values) != null;
        }
    }

    public static final class Signage extends NameValueTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/signage");
    }

    public static final class Menu extends NameValueTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/menu");
    }
}
