/*
 * Turns the back key into a cancel of the local update dialog: keyCode 4 (KeyEvent.KEYCODE_BACK)
 * with action 1 (KeyEvent.ACTION_UP) calls the fragment's onCancel and consumes the event, while
 * every other key event returns false.
 */
package app.launcher

import android.content.DialogInterface
import android.view.KeyEvent

import sos.cc.ui.update.local.LocalUpdateDialogFragment

internal class CancelOnBackKeyListener(val dialogFragment: LocalUpdateDialogFragment) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 4) {
            val action = event.action
            if (action == 1) {
                // A null dialog fails here with NullPointerException.
                dialogFragment.onCancel(dialog!!)
                return true
            }
        }
        return false
    }
}
