/*
 * Lets KeyEventDispatcher pass a key event to the dialog's own superDispatchKeyEvent, so the
 * dialog's default key handling runs.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class DialogKeyEventDispatcher implements KeyEventDispatcher.Component {
    public final AppCompatDialog dialog;

    public DialogKeyEventDispatcher(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // androidx.core.view.KeyEventDispatcher.Component
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        AppCompatDialog dialog = this.dialog;
        // Returns the dialog's answer, which is true when the event was consumed.
        return dialog.superDispatchKeyEvent(keyEvent);
    }
}
