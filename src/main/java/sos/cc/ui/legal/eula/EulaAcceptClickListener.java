/*
 * Starts EULA acceptance when the button is tapped. Queued input on the button is dropped, and
 * both the button and its checkbox are disabled before the acceptance block goes to BuildersKt.c
 * with the activity lifecycle's coroutine scope.
 */
package sos.cc.ui.legal.eula;

import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.LifecycleKt;

import kotlinx.coroutines.BuildersKt;

public final class EulaAcceptClickListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final EulaActivity activity;

    public EulaAcceptClickListener(CheckBox checkBox, EulaActivity activity) {
        this.checkBox = checkBox;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.cancelPendingInputEvents();
        // Disabling first keeps a second tap from starting the block again while it is pending.
        view.setEnabled(false);
        this.checkBox.setEnabled(false);
        EulaActivity activity = this.activity;
        BuildersKt.c(LifecycleKt.getCoroutineScope(activity.getLifecycle()), null, null, new EulaActivity$onCreate$9$1(activity, null), 3);
    }
}
