/*
 * Routes a click to one of four screens chosen by an action code fixed at construction. Codes 0
 * and 1 open the troubleshooting and developer-options dialogs. Code 2 starts the activity's
 * settings intent in a new task. Any other value opens the dangerous-actions dialog. Dialogs are
 * shown through the owning activity's fragment manager under fixed tags.
 */
package app.status.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.ui.dangerous.DangerousActionsDialogFragment
import sos.cc.ui.status.StatusActivity
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment

class StatusActionClickListener(
    val activity: StatusActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                TroubleshootingDialogFragment().show(
                    activity.supportFragmentManager,
                    "troubleshooting"
                )
            }
            2 -> {
                val context = view.context
                try {
                    context.startActivity(
                        activity.settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: ActivityNotFoundException) {
                    // A missing handler is reported in a short toast instead of crashing the
                    // click.
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                DeveloperOptionsDialogFragment().show(
                    activity.supportFragmentManager,
                    "developerOptions"
                )
            }
            else -> {
                // Every code outside 0 to 2, negatives included, ends up here.
                DangerousActionsDialogFragment().show(
                    activity.supportFragmentManager,
                    "dangerousActions"
                )
            }
        }
    }
}
