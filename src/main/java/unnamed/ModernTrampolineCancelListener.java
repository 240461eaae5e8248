/*
 * When the attached dialog is cancelled, notifies the activity through onDialogCancelled and then
 * finishes it, so the activity reacts before finish is requested.
 */
package unnamed;

import android.content.DialogInterface;

import sos.control.pm.install.android.interactive.ModernTrampolineActivity;

public final class ModernTrampolineCancelListener implements DialogInterface.OnCancelListener {
    public final ModernTrampolineActivity activity;

    public ModernTrampolineCancelListener(ModernTrampolineActivity modernTrampolineActivity) {
        this.activity = modernTrampolineActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ModernTrampolineActivity.Companion companion = ModernTrampolineActivity.Companion;
        ModernTrampolineActivity modernTrampolineActivity = this.activity;
        modernTrampolineActivity.onDialogCancelled();
        modernTrampolineActivity.finish();
    }
}
