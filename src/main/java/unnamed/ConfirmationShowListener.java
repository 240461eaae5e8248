/*
 * When the dialog is shown, disables its positive button and schedules a deferred action on it,
 * with a delay based on the fragment's start time.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import sos.cc.ui.dangerous.ConfirmationDialogFragment;

public final class ConfirmationShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ConfirmationDialogFragment fragment;

    public ConfirmationShowListener(ConfirmationDialogFragment confirmationDialogFragment, AlertDialog alertDialog) {
        this.fragment = confirmationDialogFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Elapsed milliseconds since startNanos plus 1000; e.g. 250 ms elapsed gives 1250. Only a
        // sum of zero or less skips the disabling.
        long j = (System.nanoTime() - this.fragment.startNanos) / 1000000L + 1000L;
        if (j > 0L) {
            // -1 is DialogInterface.BUTTON_POSITIVE.
            View button = this.dialog.getButton(-1);
            button.setEnabled(false);
            button.postDelayed(new DeferredActionRunnable(2, button), j);
        }
    }
}
