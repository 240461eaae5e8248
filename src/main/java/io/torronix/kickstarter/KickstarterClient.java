/*
 * Sends app update handler registration calls to the content provider at one fixed URI through
 * ContentResolver.call. Each public method picks a method name, passes the package name as the
 * argument and reads the boolean stored under "return" in the result bundle.
 */
package io.torronix.kickstarter;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

public final class KickstarterClient implements Kickstarter {
    public static final Companion Companion = new Companion();
    public final ContentResolver contentResolver;
    public final Uri uri;

    public KickstarterClient(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        // Parsed once per instance and reused for every call.
        uri = Uri.parse("content://io.torronix.kickstarter.api");
    }

    @Override
    public boolean registerAppUpdateHandler(String packageName, PendingIntent operation) {
        Bundle extras = new Bundle();
        extras.putParcelable("operation", operation);
        return call("register_app_update_handler", packageName, extras);
    }

    @Override
    public boolean unregisterAppUpdateHandler(String packageName) {
        return call("unregister_app_update_handler", packageName, null);
    }

    /**
     * A missing companion (no provider at the authority) fails with IllegalArgumentException, as
     * ContentResolver.call does.
     */
    private boolean call(String method, String arg, Bundle extras) {
        Bundle result = contentResolver.call(uri, method, arg, extras);
        // A null result bundle becomes an IllegalStateException naming the method. A bundle
        // without "return" yields false, which is Bundle.getBoolean's default.
        if (result == null) {
            throw new IllegalStateException("No result from " + method);
        }
        return result.getBoolean("return");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
