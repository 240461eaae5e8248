// Stand-in for the kickstarter companion app's provider (io.torronix.kickstarter.api).
package kickstarter;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the kickstarter companion app's provider (authority io.torronix.kickstarter.api):
 * keeps the update handler registered per package and answers {"return": true} when the call
 * changed something.
 */
public final class StandInKickstarterProvider extends ContentProvider {

    public final Map<String, PendingIntent> handlers = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        boolean result;
        if ("register_app_update_handler".equals(method)) {
            PendingIntent operation = extras.getParcelable("operation");
            result = arg != null && operation != null && handlers.put(arg, operation) == null;
        } else if ("unregister_app_update_handler".equals(method)) {
            result = handlers.remove(arg) != null;
        } else {
            throw new IllegalArgumentException("Unrecognized method: " + method);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("return", result);
        return bundle;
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
