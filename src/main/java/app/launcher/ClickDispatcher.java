/*
 * Click handler whose single target object is cast according to the action code. Code 0 clears two
 * update values in a local update view model and increments the update manager's refresh counter.
 * Code 1 calls S on a date picker, 2 invokes a Kotlin callback, and any other code starts the
 * target as an Intent from the clicked view's context.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.cc.ui.update.local.LocalUpdateViewModel;
import sos.extra.launcher.applist.activity.AppEntryPointViewHolder;
import sos.extra.update.local.DefaultLocalUpdateManager;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickDispatcher(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                LocalUpdateViewModel viewModel = ((LocalUpdateDialogFragment) obj).getViewModel();
                viewModel.installingUpdate.setValue(null);
                viewModel.availableUpdates.setValue(null);
                MutableStateFlow refreshTrigger = ((DefaultLocalUpdateManager) viewModel.updateManager).refreshTrigger;
                Object value;
                // Compare-and-set loop retries whenever another thread changes the counter between
                // the read and the write, so no increment is lost; e.g. read 3, another writer
                // stores 4, the swap fails, re-read 4, store 5.
                do {
                    value = refreshTrigger.getValue();
                } while (!refreshTrigger.compareAndSet(value, Integer.valueOf(((Number) value).intValue() + 1)));
                break;
            case 1:
                ((MaterialDatePicker) obj).S();
                throw null;
            case 2:
                int viewType = AppEntryPointViewHolder.VIEW_TYPE;
                ((Function0) obj).invoke();
                break;
            default:
                // Uses the clicked view's context, so the target must be an Intent whenever the
                // action is not 0, 1 or 2.
                view.getContext().startActivity((Intent) obj);
                break;
        }
    }
}
