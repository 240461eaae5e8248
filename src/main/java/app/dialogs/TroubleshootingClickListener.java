/*
 * Click handler for the troubleshooting dialog that creates one of three dialog fragments, chosen
 * by the action code: 0 gives the local update dialog, 1 the online update dialog, and any other
 * value the management capability list. Each new fragment is passed to R along with e() of the
 * troubleshooting dialog and a tag string equal to that fragment's class name.
 */
package app.dialogs;

import android.view.View;

import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;
import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.cc.ui.update.online.OnlineUpdateDialogFragment;

public final class TroubleshootingClickListener implements View.OnClickListener {
    public final TroubleshootingDialogFragment fragment;
    public final int action;

    public TroubleshootingClickListener(TroubleshootingDialogFragment troubleshootingDialogFragment, int i) {
        this.action = i;
        this.fragment = troubleshootingDialogFragment;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        TroubleshootingDialogFragment troubleshootingDialogFragment = this.fragment;
        switch (i) {
            case 0:
                TroubleshootingDialogFragment.Companion companion = TroubleshootingDialogFragment.Companion;
                new LocalUpdateDialogFragment().R(troubleshootingDialogFragment.e(), "LocalUpdateDialogFragment");
                break;
            case 1:
                TroubleshootingDialogFragment.Companion companion2 = TroubleshootingDialogFragment.Companion;
                new OnlineUpdateDialogFragment().R(troubleshootingDialogFragment.e(), "OnlineUpdateDialogFragment");
                break;
            // Every code other than 0 and 1 lands here, so an unexpected action opens the
            // capability list.
            default:
                TroubleshootingDialogFragment.Companion companion3 = TroubleshootingDialogFragment.Companion;
                new ManagementCapabilityListDialogFragment().R(troubleshootingDialogFragment.e(), "ManagementCapabilityListDialogFragment");
                break;
        }
    }
}
