/*
 * Wraps launchIntent in a Bundle under Intent.EXTRA_INTENT and posts it as a fragment result on
 * the troubleshooting fragment's parent FragmentManager, keyed for the setup wizard. It then
 * dismisses the dialog, so the result is always set before the dialog closes.
 */
package app.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment

class SetupWizardClickListener(
    val fragment: TroubleshootingDialogFragment,
    val dialog: Dialog,
    val launchIntent: Intent
) : View.OnClickListener {

    override fun onClick(v: View) {
        val args = Bundle()
        args.putParcelable("android.intent.extra.INTENT", launchIntent)

        fragment.parentFragmentManager.setFragmentResult(
            "sos.cc.ui.troubleshooting.TroubleshootingDialogFragment.KEY_SETUP_WIZARD",
            args
        )

        dialog.dismiss()
    }
}
