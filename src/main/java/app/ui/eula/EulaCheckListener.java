/*
 * Keeps the EULA screen in step with its checkbox: the check state is copied into the activity's
 * accepted flag and decides whether the button is enabled.
 */
package app.ui.eula;

import android.widget.Button;
import android.widget.CompoundButton;

import sos.cc.ui.legal.eula.EulaActivity;

public final class EulaCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EulaActivity activity;
    public final Button button;

    public EulaCheckListener(EulaActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.accepted = checked;
        button.setEnabled(checked);

        if (checked) {
            // Focus moves only when the box is checked; unchecking leaves focus unchanged.
            button.requestFocus();
        }
    }
}
