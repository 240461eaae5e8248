// Stand-in for the DM platform companion app's provider as its installer screen asks it.
package dmplatform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the DM platform companion app's provider (authority io.torronix.dm.platform.api)
 * as the DM platform installer screen asks it: answers "api.version.get" with {@link #apiVersion}
 * and "dm.whitelist.is_blacklisted" (arg: package) from {@link #blacklisted}; every other method
 * goes to {@link #platform}.
 */
public final class StandInDmPlatformApiProvider extends ContentProvider {

    public final StandInDmPlatformProvider platform = new StandInDmPlatformProvider();
    public final Set<String> blacklisted = ConcurrentHashMap.newKeySet();
    public volatile int apiVersion = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "api.version.get":
                result.putInt("return", apiVersion);
                return result;
            case "dm.whitelist.is_blacklisted":
                result.putBoolean("return", blacklisted.contains(arg));
                return result;
            default:
                return platform.call(method, arg, extras);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
