/*
 * Handles two buttons of the online-update dialog through its view model. Id 0 asks for a new
 * check by bumping a counter; any other id cancels the pending package update and clears it.
 */
package unnamed;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

import sos.cc.ui.update.online.OnlineUpdateDialogFragment;
import sos.cc.ui.update.online.OnlineUpdateViewModel;
import sos.extra.update.online.PackageUpdate;

public final class OnlineUpdateClickListener implements View.OnClickListener {
    public final int id;
    public final OnlineUpdateDialogFragment fragment;

    public OnlineUpdateClickListener(OnlineUpdateDialogFragment onlineUpdateDialogFragment, int i) {
        this.id = i;
        this.fragment = onlineUpdateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                MutableStateFlow checkRequests = ((OnlineUpdateViewModel) this.fragment.viewModel.getValue()).checkRequests;
                // A StateFlow drops equal values, so a counter that rises, e.g. 2 to 3, is needed
                // for every click to count as a new request.
                checkRequests.setValue(((Number) checkRequests.getValue()).intValue() + 1);
                return;
            default:
                MutableStateFlow pendingUpdate = ((OnlineUpdateViewModel) this.fragment.viewModel.getValue()).pendingUpdate;
                Object current;
                // cancel the running update and clear it, retrying if it changed meanwhile
                do {
                    current = pendingUpdate.getValue();
                    PackageUpdate update = (PackageUpdate) current;
                    if (update != null) {
                        update.cancel();
                    }
                } while (!pendingUpdate.compareAndSet(current, null));
                return;
        }
    }
}
