/*
 * One listener class routes clicks from three troubleshooting buttons, with kind picking which
 * fragment coroutine starts. Each branch launches in the fragment's lifecycle scope and passes in
 * only the fragment, so the clicked view is never read. Unlike the action listener, this class
 * holds no target view or dialog, so one instance per kind needs nothing but the fragment.
 */
package sos.cc.ui.troubleshooting;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

public final class TroubleshootingButtonClickListener implements View.OnClickListener {

    // Selects the action: 0 resets disabled policies, 1 reinstalls the app, else toggles the launcher.
    public final int kind;

    public final TroubleshootingDialogFragment fragment;

    public TroubleshootingButtonClickListener(
        TroubleshootingDialogFragment troubleshootingDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = troubleshootingDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly, so any other value, such as 2 or -1, falls to default
        // and runs the launcher toggle instead of failing.
        switch (this.kind) {
            case 0:
                TroubleshootingDialogFragment.Companion companion =
                        TroubleshootingDialogFragment.Companion;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(
                        this.fragment), null, null,
                        new TroubleshootingDialogFragment$setupResetDisabledPoliciesButton$1$1(
                                this.fragment, null), 3);
                return;
            case 1:
                TroubleshootingDialogFragment.Companion companion2 =
                        TroubleshootingDialogFragment.Companion;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(
                        this.fragment), null, null,
                        new TroubleshootingDialogFragment$setupReinstallSelfButton$1$1(
                                this.fragment, null), 3);
                return;
            default:
                TroubleshootingDialogFragment.Companion companion3 =
                        TroubleshootingDialogFragment.Companion;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(
                        this.fragment), null, null,
                        new TroubleshootingDialogFragment$setupToggleDefaultLauncherButton$1$1(
                                this.fragment, null), 3);
                return;
        }
    }
}
