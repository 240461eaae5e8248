/*
 * Click handler for the online update dialog. Action 0 increments the view model's refresh
 * counter; any other action cancels the current package update and clears it to null.
 */
package app.update;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

import sos.cc.ui.update.online.OnlineUpdateDialogFragment;
import sos.extra.update.online.PackageUpdate;

public final class UpdateActionListener implements View.OnClickListener {
    public final OnlineUpdateDialogFragment fragment;
    public final int action;

    public UpdateActionListener(OnlineUpdateDialogFragment onlineUpdateDialogFragment, int i) {
        this.action = i;
        this.fragment = onlineUpdateDialogFragment;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MutableStateFlow mutableStateFlow = OnlineUpdateDialogFragment.getViewModel(this.fragment).refreshTrigger;
                int count = ((Number) mutableStateFlow.getValue()).intValue();
                mutableStateFlow.setValue(Integer.valueOf(count + 1));
                return;
            default:
                MutableStateFlow mutableStateFlow2 = OnlineUpdateDialogFragment.getViewModel(this.fragment).currentUpdate;
                Object value;
                // Each pass cancels the update it read, then stores null only if that update is
                // still current. If another thread stored a new update in between, the swap fails
                // and the next pass cancels that one too; e.g. read A, cancel A, find B stored,
                // retry, cancel B, store null.
                do {
                    value = mutableStateFlow2.getValue();
                    PackageUpdate packageUpdate = (PackageUpdate) value;
                    // A null value means no update is running; the loop still stores null, so the
                    // flow ends cleared.
                    if (packageUpdate != null) {
                        packageUpdate.cancel();
                    }
                } while (!mutableStateFlow2.compareAndSet(value, null));
                return;
        }
    }
}
