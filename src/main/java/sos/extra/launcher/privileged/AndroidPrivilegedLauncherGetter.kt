/*
 * Publishes a map from each package offering a home-screen activity with positive priority to
 * whether that application is enabled. An initial emission and every package add, remove or change
 * broadcast each trigger a full re-query, run on Dispatchers.Default. Equal consecutive maps are
 * dropped, so collectors see only real changes.
 */
package sos.extra.launcher.privileged

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sos.extra.android.pm.compat.PackageManagerCompat
import sos.extra.broadcastreceiver.ktx.receiversFlow
import sos.extra.kotlinx.coroutines.merge

@Inject
class AndroidPrivilegedLauncherGetter(
    private val context: Context,
) : PrivilegedLauncherGetter {

    // The empty intent triggers an initial query before any package broadcast arrives.
    override val highPriorityPrivilegedLaunchers: Flow<Map<String, Boolean>> =
        merge(
            { emit(Intent()) },
            context.receiversFlow(packageChangeFilter, BackgroundThread.handler),
        ).map {
            // The emitted intent's contents are ignored, since every event rebuilds the whole map
            // from scratch.
            queryHighPriorityPrivilegedLaunchers()
        }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)

    /**
     * A null query result becomes an empty map. Components explicitly set to disabled are dropped,
     * while default or enabled states pass. If two activities share a package, associate keeps the
     * last one's enabled flag, which comes from the application, not the component.
     */
    private fun queryHighPriorityPrivilegedLaunchers(): Map<String, Boolean> {
        val packageManager = context.packageManager
        return packageManager
            .queryIntentActivities(homeIntent, LAUNCHER_QUERY_FLAGS)
            ?.asSequence()
            ?.filter { a -> PackageManagerCompat.matchesFlags(a, LAUNCHER_QUERY_FLAGS) }
            .orEmpty()
            .filter { r -> r.activityInfo != null }
            .filterNot { r -> r.priority <= 0 }
            .map { r -> r.activityInfo }
            .filter { a ->
                packageManager.getComponentEnabledSetting(ComponentName(a.packageName, a.name)) !=
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
            .map { a -> a.applicationInfo }
            .associate { r -> r.packageName to r.enabled }
    }

    private companion object {

        /**
         * Passed both to the query and to the matchesFlags re-check, so both steps apply the same
         * flags.
         */
        const val LAUNCHER_QUERY_FLAGS = 1114688

        val homeIntent: Intent =
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)

        /**
         * Package broadcasts carry a "package" data URI, and a filter with no data scheme would
         * match none of them.
         */
        val packageChangeFilter: IntentFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_CHANGED)
                addDataScheme("package")
            }
    }
}
