/*
 * Handles taps on a list in an update dialog, using kind 0 for the local update dialog and any
 * other kind for the online one. Each case reads the tapped item by position from the fragment's
 * adapter and records it in that fragment's view model. A local file is set outright, while an
 * online update is set only when none is selected, and it is also passed to the update handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.cc.ui.update.local.LocalUpdateViewModel;
import sos.cc.ui.update.online.OnlineUpdateDialogFragment;
import sos.cc.ui.update.online.OnlineUpdateViewModel;
import sos.extra.update.local.UpdateFile;
import sos.extra.update.online.PackageUpdate;

public final class UpdateListClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    /**
     * Must be a LocalUpdateDialogFragment for kind 0 and an OnlineUpdateDialogFragment otherwise,
     * or the cast in onItemClick fails.
     */
    public final DialogFragment fragment;

    public UpdateListClickListener(DialogFragment dialogFragment, int i) {
        this.kind = i;
        this.fragment = dialogFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        switch (this.kind) {
            case 0:
                // The click position indexes the adapter's items directly, so those items must
                // match what the list shows.
                UpdateFile updateFile = (UpdateFile) ((LocalUpdateDialogFragment) this.fragment).adapter.items.get(index);
                LocalUpdateViewModel viewModel = ((LocalUpdateDialogFragment) this.fragment).getViewModel();
                updateFile.getClass();
                // Setting the value replaces any earlier selection.
                viewModel.selectedFile.setValue(updateFile);
                return;
            default:
                OnlineUpdateDialogFragment onlineFragment = (OnlineUpdateDialogFragment) this.fragment;
                PackageUpdate update = (PackageUpdate) onlineFragment.adapter.items.get(index);
                OnlineUpdateViewModel onlineViewModel = (OnlineUpdateViewModel) onlineFragment.viewModelLazy.getValue();
                update.getClass();
                MutableStateFlow selectedUpdate = onlineViewModel.selectedUpdate;
                Object previous;
                PackageUpdate next;
                // Select the clicked update only while nothing is selected yet.
                do {
                    previous = selectedUpdate.getValue();
                    next = (PackageUpdate) previous;
                    if (next == null) {
                        // The handler call sits inside the retry loop, so it runs on every attempt
                        // that still finds no selection.
                        onlineViewModel.updateHandler.handle(update, null);
                        next = update;
                    }
                } while (!selectedUpdate.compareAndSet(previous, next));
                next.equals(update);
                return;
        }
    }
}
