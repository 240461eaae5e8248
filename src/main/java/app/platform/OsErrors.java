/*
 * Static wrappers that return the message text and the symbolic name for errno value 0.
 */
package app.platform;

import android.system.Os;
import android.system.OsConstants;

public abstract class OsErrors {
    public static String errorString() {
        return Os.strerror(0);
    }

    public static String errnoName() {
        return OsConstants.errnoName(0);
    }
}
