/*
 * Resolves the platform Spinner's mForwardingListener field (made writable) and its
 * setOnItemClickListenerInt method once, when this class is initialized. SpinnerX clears the
 * field, and any failed lookup makes class initialization fail.
 */
package sos.cc.dev;

import android.annotation.SuppressLint;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("DiscouragedPrivateApi")
abstract class SpinnerR {

    public static final Field forwardingListenerField;
    public static final Method setItemClickListenerMethod;

    static {
        try {
            Field field = Spinner.class.getDeclaredField("mForwardingListener");
            field.setAccessible(true);
            forwardingListenerField = field;

            // getMethod finds only public methods, so this lookup succeeds only if the method is
            // public and takes exactly one OnItemClickListener parameter.
            setItemClickListenerMethod = Spinner.class.getMethod(
                "setOnItemClickListenerInt",
                AdapterView.OnItemClickListener.class
            );
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
