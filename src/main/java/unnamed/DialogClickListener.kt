/*
 * Runs the dialog button action picked by caseIndex, which also fixes what target must be. Cases 0
 * and 1 cast it to ModernTrampolineActivity and any other value to ConfirmationDialogFragment, so
 * a mismatched pair fails with ClassCastException on click.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import sos.cc.ui.dangerous.ConfirmationDialogFragment
import sos.control.pm.install.android.interactive.ModernTrampolineActivity

import timber.log.Timber

class DialogClickListener(val caseIndex: Int, val target: Any) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		when (caseIndex) {
			0 -> {
				val activity = target as ModernTrampolineActivity
				try {
					// The settings screen returns to the activity under request code 2.
					activity.startActivityForResult(
						Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:${activity.packageName}")
					), 2)
				} catch (e: ActivityNotFoundException) {
					// No activity handles the intent, so the error is shown and the activity
					// finished, as in case 1.
					Timber.e(e)
					activity.alertError()
					activity.finish()
				}
			} 
			1 -> {
				val activity = target as ModernTrampolineActivity
				activity.alertError()
				activity.finish()
			}
			else -> {
				val fragment = target as ConfirmationDialogFragment
				when (i) {
					// The fragment's arguments go back as the result under requestKey, and missing
					// arguments throw IllegalStateException. Other buttons do nothing.
					DialogInterface.BUTTON_POSITIVE -> fragment.childFragmentManager
						.setFragmentResult(
							fragment.requestKey,
							checkNotNull(fragment.arguments) {
								"Fragment $fragment does not have any arguments."
							}
						)
					DialogInterface.BUTTON_NEGATIVE -> di.cancel()
				}
			}
		}
	}
}
