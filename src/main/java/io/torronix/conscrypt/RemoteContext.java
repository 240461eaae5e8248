/*
 * Wraps a context from another package so calls go to that package, with two exceptions:
 * getApplicationContext and the "lib" directory.
 */
package io.torronix.conscrypt;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Remote Context for the Provider Installer
 */

final class RemoteContext extends ContextWrapper {

    public final Context hostContext;

    public RemoteContext(Context base, Context hostContext) {
        super(base);
        this.hostContext = hostContext;
    }

    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        // When the wrapped context has no application context, the wrapper stands in for it.
        return (context == null) ? this : context;
    }

    @Override
    public File getDir(String dirName, int mode) {
        // Only "lib" goes to the host context's directory; any other name stays with the wrapped
        // package context.
        switch (dirName) {
            case "lib":
                // Resolve the lib directory against the host context.
                return hostContext.getDir(dirName, mode);
            default:
                return super.getDir(dirName, mode);
        }
    }

}
