/*
 * Handles taps in the dangerous-actions list. The tapped row's DangerousAction is taken from the
 * adapter's item list and passed, with the owning dialog fragment, as a block to BuildersKt.c
 * along with the fragment lifecycle's coroutine scope.
 */
package sos.cc.ui.dangerous;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LifecycleKt;

import kotlinx.coroutines.BuildersKt;

public final class DangerousActionClickListener implements AdapterView.OnItemClickListener {

    public final DangerousActionsDialogFragment dialogFragment;

    public DangerousActionClickListener(DangerousActionsDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DangerousActionsDialogFragment dialogFragment = this.dialogFragment;
        // The adapter must be an ItemAdapter whose items hold DangerousAction values, or the casts
        // fail. position indexes that list directly.
        DangerousAction action = (DangerousAction)((ItemAdapter)adapterView.getAdapter()).items.get(position);
        BuildersKt.c(LifecycleKt.getCoroutineScope(dialogFragment.mLifecycleRegistry), null, null,
            new DangerousActionsDialogFragment$onCreate$2$1$4$1(null, action, dialogFragment), 3);
    }
}
