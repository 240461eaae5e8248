/*
 * Opens one of three dialog fragments on each click, chosen by the type fixed at construction: 0
 * gives the local update dialog, 1 the online update dialog and any other value the management
 * capability list. Every click builds a new fragment and hands it the owning fragment's d() result
 * and a tag equal to the dialog's class name.
 */
package unnamed;

import android.view.View;

import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;
import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.cc.ui.update.online.OnlineUpdateDialogFragment;

public final class DialogOpenClickListener implements android.view.View.OnClickListener {
    /**
     * Only 0 and 1 have their own case, so 2, -1 or any other value all open the management
     * capability list.
     */
    public final int type;
    public final TroubleshootingDialogFragment fragment;

    @Override
    public final void onClick(final View view) {
        // The clicked view is not read; only the stored type decides.
        switch (type) {
            case 0:
                new LocalUpdateDialogFragment().L(fragment.d(), "LocalUpdateDialogFragment");
                break;
            case 1:
                new OnlineUpdateDialogFragment().L(fragment.d(), "OnlineUpdateDialogFragment");
                break;
            default:
                new ManagementCapabilityListDialogFragment().L(fragment.d(), "ManagementCapabilityListDialogFragment");
                break;
        }
    }

    public DialogOpenClickListener(TroubleshootingDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
