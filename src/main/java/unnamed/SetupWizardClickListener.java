/*
 * On click, wraps the stored intent in a Bundle and hands it to the fragment's h().Z under the
 * setup-wizard key, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;

public final class SetupWizardClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Intent intent;
    public final TroubleshootingDialogFragment fragment;

    public SetupWizardClickListener(TroubleshootingDialogFragment troubleshootingDialogFragment, Dialog dialog, Intent intent) {
        this.fragment = troubleshootingDialogFragment;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The key is the platform's Intent.EXTRA_INTENT string, so a receiver can read the intent
        // back with that constant.
        bundle.putParcelable("android.intent.extra.INTENT", this.intent);
        this.fragment.h().Z("sos.cc.ui.troubleshooting.TroubleshootingDialogFragment.KEY_SETUP_WIZARD", bundle);
        this.dialog.dismiss();
    }
}
