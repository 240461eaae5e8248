/*
 * Restarts the app by handing its own launch intent to the base restarter.
 */
package sos.cc.deprovisioning

import android.content.Context
import android.content.Intent
import sos.control.power.ApplicationRestarter
import sos.control.power.restart.android.base.BaseAndroidApplicationRestarter

class DefaultApplicationRestarter(context: Context) : BaseAndroidApplicationRestarter(context), ApplicationRestarter
{
	private val context = context

	override fun restartApplication(relaunch: Boolean)
	{
		// NEW_TASK lets this start from a non-activity context, and the !! throws when the package
		// has no launch intent.
		val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		restart(intent)
	}
}
