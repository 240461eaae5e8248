/*
 * Resolves an accessible handle to Activity's private mToken field once, when the class is
 * initialized.
 */
package sos.cc.admin.locktask.manager;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.lang.reflect.Field;

@SuppressLint("DiscouragedPrivateApi")
abstract class ActivityTokenR {
    public static final Field tokenField;

    static {
        try {
            // This is only a presence check: getMethod throws if getActivityToken is absent, which
            // makes class initialization fail before the field is ever used.
            Activity.class.getMethod("getActivityToken", new Class[0]).getClass();
            Field declaredField = Activity.class.getDeclaredField("mToken");
            declaredField.setAccessible(true);
            tokenField = declaredField;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so the original throwable leaves unwrapped; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
