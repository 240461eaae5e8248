/*
 * Handles a click on the EULA check box by disabling input and starting a coroutine in the
 * activity's lifecycle scope with the activity passed in.
 */
package sos.cc.ui.legal.eula;

import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

public final class EulaCheckBoxClickListener implements View.OnClickListener {
  public final CheckBox eulaCheckBox;

  public final EulaActivity activity;

  public EulaCheckBoxClickListener(CheckBox eulaCheckBox, EulaActivity activity) {
    this.eulaCheckBox = eulaCheckBox;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    int ignored = EulaActivity.kvKey;
    // Pending input events are dropped and both the clicked view and the check box are disabled
    // before the coroutine starts, so a second tap in the meantime does not reach this listener
    // again.
    it.cancelPendingInputEvents();
    it.setEnabled(false);
    eulaCheckBox.setEnabled(false);
    EulaActivity activity = this.activity;
    BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(activity), null, null,
        new EulaActivity$onCreate$8$1(activity, null), 3);
  }
}
