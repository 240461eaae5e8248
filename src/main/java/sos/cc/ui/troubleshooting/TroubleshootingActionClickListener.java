/*
 * One listener class serves two troubleshooting buttons, and each click launches a coroutine in
 * the fragment's lifecycle scope. What target must be depends on kind: for 0 it is the
 * MaterialButton handed to the ethernet restart block, and otherwise it is the Dialog handed to
 * the power action block along with the clicked view. A mismatch between kind and target shows up
 * only when the button is clicked.
 */
package sos.cc.ui.troubleshooting;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;

import kotlinx.coroutines.BuildersKt;

public final class TroubleshootingActionClickListener implements View.OnClickListener {

    // Selects the action: 0 restarts ethernet, anything else runs a power action.
    public final int kind;

    public final TroubleshootingDialogFragment fragment;

    /**
     * target is typed as KeyEvent.Callback because both MaterialButton and Dialog implement that
     * interface, which lets one field carry either.
     */
    public final KeyEvent.Callback target;

    public TroubleshootingActionClickListener(
        TroubleshootingDialogFragment troubleshootingDialogFragment, KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.fragment = troubleshootingDialogFragment;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TroubleshootingDialogFragment.Companion companion =
                        TroubleshootingDialogFragment.Companion;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(
                                this.fragment), null, null,
                        new TroubleshootingDialogFragment$setupRestartEthernetButton$1$1(
                                (MaterialButton) this.target,
                                null,
                                this.fragment), 3);
                return;
            default:
                TroubleshootingDialogFragment.Companion companion2 =
                        TroubleshootingDialogFragment.Companion;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(
                        this.fragment), null, null,
                        new TroubleshootingDialogFragment$setupPowerActions$3$1(
                                this.fragment,
                                view,
                                (Dialog) this.target,
                                null), 3);
                return;
        }
    }
}
