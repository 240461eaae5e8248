/*
 * Publishes the device's launchable activities as a shared flow of app entry points and keeps it
 * current as packages are installed, removed or changed. A PackageManager query seeds the list.
 * Package broadcasts become (package, activities) pairs that scan folds in, dropping that
 * package's old entries and appending the new ones. The work runs on Dispatchers.Default and is
 * shared lazily in the given scope, so no query runs until the first collector arrives.
 */
package sos.extra.launcher.applist.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

class AndroidAppEntryPointsProvider(
    context: Context,
    private val packageManager: PackageManager,
    scope: CoroutineScope
) {

    /**
     * On API 21+ devices with the leanback feature, only the TV launcher category is added, so a
     * TV lists only leanback activities; all other devices use the standard launcher category.
     */
    private val launcherIntent: Intent =
        Intent(Intent.ACTION_MAIN).apply {
            if (
                Build.VERSION.SDK_INT >= 21 &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
            )
                addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            else addCategory(Intent.CATEGORY_LAUNCHER)
        }

    /**
     * Package broadcasts carry a package: URI, so the filter needs this data scheme to match them
     * at all; its scheme-specific part is the package name read below.
     */
    private val intentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_PACKAGE_ADDED)
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        addAction(Intent.ACTION_PACKAGE_CHANGED)
        addDataScheme("package")
    }

    /**
     * Each broadcast result replaces that package's entries in the list built so far, starting
     * from the first query's list. Aliases
     * sharing a targetActivity collapse to one entry. Replay 1 hands late collectors the latest
     * list.
     */
    val launcherItems: Flow<List<ResolveInfoAppEntryPoint>> =
        flow {
            // This runs when the flow is collected, not at construction, and flowOn moves it onto
            // Dispatchers.Default.
            val initialLauncherList: List<ResolveInfo> =
                packageManager.queryIntentActivities(launcherIntent, PackageManager.GET_RESOLVED_FILTER)
            emitAll(mergeWithDelayedStart(
                {
                    // a change that touches no package, so the initial list is published without waiting for a broadcast
                    emit(Pair("" /* no filter for uninstall package */, emptyList<ResolveInfo>()))
                },
                broadcastFlow(
                    context,
                    intentFilter,
                    BackgroundThread.handler
                ).transform { intent ->
                    val packageName = intent.data!!.schemeSpecificPart
                    // A removal flagged as replacing gives null and emits nothing, so an update
                    // never briefly drops the app; a plain removal gives an empty list, which scan
                    // turns into removing every entry of that package.
                    val packageActivities: List<ResolveInfo>? = when (intent.action) {
                        Intent.ACTION_PACKAGE_REMOVED ->
                            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
                                null // ignore package removing when package update installed right now
                            else
                                emptyList()
                        // Requeries only this package, so its result fully replaces the package's
                        // old entries, e.g. [a.Main, b.Old] plus ("b", [b.New]) gives [a.Main,
                        // b.New].
                        Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_CHANGED ->
                            queryLauncherActivities(packageName!!)
                        else -> throw IllegalArgumentException(intent.action.toString())
                    }
                    if (packageActivities != null)
                        emit(Pair(packageName, packageActivities))
                }
            ).scan(initialLauncherList) { launcherList, (packageName, packageActivities) ->
                launcherList.filterNot { it.activityInfo.packageName == packageName } +
                    packageActivities
            })
        }
            .map { resolveInfos ->
                resolveInfos.asSequence()
                    .distinctBy { it.activityInfo.let { ai -> ai.targetActivity ?: ai.name } }
                    .map(::ResolveInfoAppEntryPoint)
                    .toList()
            }
            .flowOn(Dispatchers.Default)
            .shareIn(
                scope = scope,
                started = SharingStarted.Lazily,
                replay = 1
            )

    /**
     * The scope passed to create is the one shareIn uses, so it bounds how long the shared list
     * stays active.
     */
    interface Factory {
        fun create(scope: CoroutineScope): AndroidAppEntryPointsProvider
    }

    /**
     * Copies launcherIntent before setPackage so the shared intent stays unrestricted, and uses
     * the same flag as the initial query so both lists hold comparable entries.
     */
    private fun queryLauncherActivities(packageName: String): List<ResolveInfo> =
        packageManager.queryIntentActivities(
            Intent(launcherIntent).setPackage(packageName),
            PackageManager.GET_RESOLVED_FILTER
        )
}
