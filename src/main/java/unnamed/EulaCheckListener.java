/*
 * Keeps the EULA acceptance flag and the submit button in step with a check box, so the button can
 * be used only while the box is checked.
 */
package unnamed;

import android.widget.Button;
import android.widget.CompoundButton;

import sos.cc.ui.legal.eula.EulaActivity;

public final class EulaCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Button buttonSubmit;
    public final EulaActivity activity;

    public EulaCheckListener(EulaActivity activity, Button buttonSubmit) {
        this.activity = activity;
        this.buttonSubmit = buttonSubmit;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int unused = EulaActivity.companionFlag;
        this.activity.accepted = isChecked;
        this.buttonSubmit.setEnabled(isChecked);
        // Focus moves to the button only when the box is checked; unchecking disables the button
        // but leaves focus where it was.
        if (isChecked) {
            this.buttonSubmit.requestFocus();
        }
    }
}
