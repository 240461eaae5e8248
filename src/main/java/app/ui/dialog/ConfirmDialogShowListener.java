/*
 * Runs when the confirmation dialog appears. It derives a delay from the fragment's openedAt
 * timestamp, disables the dialog's positive button, and posts an ActionRunnable on that button to
 * run once the delay has passed.
 */
package app.ui.dialog;

import runnables.ActionRunnable;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import sos.cc.ui.dangerous.ConfirmationDialogFragment;

/**
 * Keeps the positive button disabled for a while after the dialog is shown.
 */
public final class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ConfirmationDialogFragment dialogFragment;

    public ConfirmDialogShowListener(ConfirmationDialogFragment confirmationDialogFragment, AlertDialog alertDialog) {
        this.dialogFragment = confirmationDialogFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ConfirmationDialogFragment.Companion companion = ConfirmationDialogFragment.Companion;
        // Elapsed time since openedAt in milliseconds plus 1000; for example, opened 300 ms before
        // showing gives 1300 ms.
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.dialogFragment.openedAt) + 1000;
        // False only if openedAt lies more than a second after the current nanoTime.
        if (millis > 0) {
            // -1 is DialogInterface.BUTTON_POSITIVE.
            View button = this.dialog.getButton(-1);
            button.setEnabled(false);
            button.postDelayed(new ActionRunnable(8, button), millis);
        }
    }
}
