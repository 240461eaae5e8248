/*
 * Opens the screen targeted by StatusActivity's superuser intent when a view is clicked, and shows
 * a toast with the error when no handler exists.
 */
package app.status.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import sos.cc.ui.status.StatusActivity

class LaunchIntentClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        try {
            // The new-task flag lets a non-activity view context start it.
            context.startActivity(StatusActivity.superuserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
