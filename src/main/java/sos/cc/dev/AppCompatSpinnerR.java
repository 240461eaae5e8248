/*
 * Looks up AppCompatSpinner's private mForwardingListener field once, when this class is
 * initialized, and makes it writable so SpinnerX can clear it.
 */
package sos.cc.dev;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.Field;

abstract class AppCompatSpinnerR {

    public static final Field forwardingListenerField;

    static {
        try {
            Field field = AppCompatSpinner.class.getDeclaredField("mForwardingListener");
            field.setAccessible(true);

            forwardingListenerField = field;
        } catch (Throwable e) {
            // Rethrown unchanged, so a missing field makes class initialization fail on first use
            // instead of leaving the field null.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
