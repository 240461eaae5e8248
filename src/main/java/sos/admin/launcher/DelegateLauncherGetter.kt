/*
 * Lists the activities that can answer the home intent, leaving out this app's own component.
 * queryHomeActivities asks the PackageManager each time it is called and removes at most one
 * entry.
 */
package sos.admin.launcher

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

import sos.extra.activity.resolver.ExactActivityResolver

/**
 * Searches for home launcher applications.
 */
class DelegateLauncherGetter(
    private val packageManager: PackageManager,
    resolver: ExactActivityResolver,
    private val ownComponent: ComponentName,
) {

    private val homeIntent: Intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_HOME)
        .addCategory(Intent.CATEGORY_DEFAULT)

    /**
     * Limits results to activities whose filters also declare the default category.
     */
    private val queryFlags: Int = PackageManager.MATCH_DEFAULT_ONLY

    /**
     * Get all HOME activities, exclude self.
     */
    fun queryHomeActivities(): MutableList<ResolveInfo> {
        val infos: MutableList<ResolveInfo> =
            packageManager.queryIntentActivities(homeIntent, queryFlags)

        // Each result's package and class name form a ComponentName for comparison, and only the
        // first match is found.
        val self = infos.indexOfFirst { info ->
            ComponentName(info.activityInfo.packageName, info.activityInfo.name) == ownComponent
        }
        // When nothing matches, the list is returned unchanged.
        if (self >= 0) infos.removeAt(self)

        return infos
    }

    companion object
}
