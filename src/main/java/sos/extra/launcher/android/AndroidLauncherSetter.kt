/*
 * Makes a given activity the default HOME handler by replacing the package manager's preferred
 * activity for the HOME intent. canSetLauncher checks only this app's own grant of
 * SET_PREFERRED_APPLICATIONS. setLauncher gathers every current HOME candidate and registers the
 * chosen one among them.
 */
package sos.extra.launcher.android

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import sos.extra.launcher.LauncherSetter

/**
 * Sets the default HOME activity through the package manager's preferred activities, which needs
 * the SET_PREFERRED_APPLICATIONS permission (a system or privileged app).
 */
class AndroidLauncherSetter(private val packageManager: PackageManager, private val context: Context) : LauncherSetter {

    override suspend fun canSetLauncher(): Boolean =
        context.checkSelfPermission("android.permission.SET_PREFERRED_APPLICATIONS") == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    override suspend fun setLauncher(name: ComponentName) {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addCategory(Intent.CATEGORY_DEFAULT)
        // The set passed on holds every activity currently answering the HOME intent, as
        // ComponentNames built from package and class name.
        val homes = packageManager.queryIntentActivities(home, 0)
            .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
        val filter = IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        // The filter repeats the query intent's action and categories, so the preference applies
        // to that same HOME intent.
        packageManager.replacePreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, homes.toTypedArray(), name)
    }
}
