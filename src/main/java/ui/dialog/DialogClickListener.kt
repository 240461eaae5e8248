/*
 * Handles a dialog button press in one of three ways chosen by kind. Kind 0 opens the system
 * screen for allowing package installs from this app. Kind 1 abandons the install and closes the
 * activity. Any other kind reacts to the pressed button of a confirmation dialog.
 */
package ui.dialog

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import sos.cc.ui.dangerous.ConfirmationDialogFragment
import sos.control.pm.install.android.interactive.ModernTrampolineActivity
import timber.log.Timber

class DialogClickListener(
    private val kind: Int,
    private val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val activity = target as ModernTrampolineActivity
                // Open system settings to allow installing packages from this source
                try {
                    // The package: URI limits the settings screen to this app, and request code 2
                    // is the code the activity's result callback will receive.
                    val uri = Uri.parse("package:${activity.packageName}")
                    @Suppress("DEPRECATION")
                    activity.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri),
                        2
                    )
                } catch (e: ActivityNotFoundException) {
                    val timber = Timber
                    // If no activity handles the intent, the error is logged at priority 6 (ERROR)
                    // only when Timber reports that level loggable. The install is then dismissed
                    // and the activity closed, the same as kind 1.
                    if (timber.isLoggable(Log.ERROR, null)) {
                        timber.log(6, null, e, null)
                    }
                    activity.dismissInstall()
                    activity.finish()
                }
            }
            1 -> {
                // Cancel installation
                val activity = target as ModernTrampolineActivity
                activity.dismissInstall()
                activity.finish()
            }

            else -> when (i) {
                // Only the negative and positive buttons are handled. A neutral or other button
                // press does nothing.
                DialogInterface.BUTTON_NEGATIVE -> di.cancel()
                DialogInterface.BUTTON_POSITIVE -> {
                    // The fragment's arguments are sent unchanged as the result for requestKey on
                    // the parent FragmentManager. requireArguments throws IllegalStateException
                    // when the fragment has no arguments.
                    val f = target as ConfirmationDialogFragment
                    f.parentFragmentManager.setFragmentResult(
                        f.requestKey,
                        f.requireArguments()
                    )
                }
            }
        }
    }
}
