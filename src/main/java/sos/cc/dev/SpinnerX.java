/*
 * Turns off a spinner's drag-to-open behaviour by nulling, through reflection, the
 * mForwardingListener field exposed by SpinnerR and, for an AppCompatSpinner, the one exposed by
 * AppCompatSpinnerR as well.
 */
package sos.cc.dev;

import android.util.Log;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

import timber.log.Timber;

public abstract class SpinnerX {

    public static final void disableDragToOpen(Spinner spinner) {
        try {
            SpinnerR.forwardingListenerField.set(spinner, null);
            if (spinner instanceof AppCompatSpinner) {
                AppCompatSpinnerR.forwardingListenerField.set(spinner, null);
            }
        } catch (Throwable e) {
            Timber tree = Timber.INSTANCE;
            if (tree.isLoggable(Log.ERROR, null)) {
                tree.log(
                    6,
                    null,
                    e,
                    "Failed to disable drag-to-open on " + spinner + "."
                );
            }
        }
    }
}
