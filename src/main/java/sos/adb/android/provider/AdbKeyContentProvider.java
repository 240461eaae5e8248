/*
 * Publishes the public halves of the injected key pairs through a read-only content provider.
 * onCreate must inject keyPairProvider before query can use it. A query whose URI matches the path
 * public-keys returns a cursor with a single public_key column and one row per key pair, holding
 * the base64 Android pubkey encoding of that pair's RSA public key. Every write method changes
 * nothing.
 */
package sos.adb.android.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import dagger.android.AndroidInjection;

import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.inject.Inject;

import sos.adb.AdbKeyPairProvider;
import sos.adb.crypto.AndroidPubkey;

public final class AdbKeyContentProvider extends ContentProvider {

    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Inject
    public AdbKeyPairProvider keyPairProvider;

    public AdbKeyContentProvider() {
        // The authority "*" matches any authority, so only the path decides the match; any other
        // URI yields NO_MATCH and query returns null.
        uriMatcher.addURI("*", "public-keys", 1);
    }

    @Override
    public final boolean onCreate() {
        try {
            // If injection fails with a LinkageError, the error is logged and onCreate returns
            // false, which leaves keyPairProvider null.
            AndroidInjection.inject(this);
            return true;
        } catch (LinkageError e) {
            Log.e("AdbKey", e.toString());
            return false;
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Projection, selection and sort order are only logged and otherwise ignored, so the
        // cursor always has the single public_key column.
        if (projection != null) {
            Log.w("AdbKeyContentProvider", "Projection is not supported.");
        }
        if (selection != null || selectionArgs != null) {
            Log.w("AdbKeyContentProvider", "Selection is not supported.");
        }
        if (sortOrder != null) {
            Log.w("AdbKeyContentProvider", "Sort order is not supported.");
        }

        int match = uriMatcher.match(uri);

        switch (match) {
            case 1:
                List<KeyPair> list = keyPairProvider.getKeyPairs();
                // The row capacity is the list size; an empty list yields a cursor with zero rows,
                // not null.
                MatrixCursor cursor = new MatrixCursor(new String[]{"public_key"}, list.size());

                for(KeyPair pair : list) {
                    // The cast requires every public key to be RSA; any other key type throws
                    // ClassCastException.
                    RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
                    cursor.addRow(new Object[]{AndroidPubkey.INSTANCE.toAndroidPubkey(publicKey).base64()});
                }

                return cursor;
        }

        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
