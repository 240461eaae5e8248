/*
 * Turns each Intent received from upstream into a label-sorted list of launcher activities and
 * emits that list downstream. Candidates come from the TPV launcher package, a fixed BenQ launcher
 * activity, and other home-screen apps except this app. If none are found, it falls back to this
 * app's own home activities. The launcher activity of the package that owns the
 * io.torronix.android.main content provider is appended when that package is a different app. Each
 * entry becomes a ResolvedActivityInfo carrying a HOME intent, a label and an icon.
 */
package sos.cc.ui.status

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

@Suppress("ClassName")
class LaunchersMapCollector(
    collector: FlowCollector<List<ResolvedActivityInfo>>,
    activity: StatusActivity,
    context: StatusActivity,
    packageManager: PackageManager?,
    packageName: String?
) : FlowCollector<Any?> {

    val activity = activity

    val context = context

    val packageManager = packageManager

    val packageName = packageName

    val collector = collector

    override suspend fun emit(value: Any?) {
        val home = value as Intent
        // This requires a non-null package manager; null throws here before any query runs.
        val packageManager = this.packageManager!!
        val others: List<ActivityInfo> = mutableListOf<ActivityInfo>().apply {
            // Every MAIN activity in the TPV package is taken, with no category or enabled-state
            // check.
            val tpvLauncherIntent = Intent(Intent.ACTION_MAIN)
                .setPackage("com.tpv.app.tpvlauncher")
            addAll(
                packageManager.queryIntentActivities(
                    tpvLauncherIntent,
                    0
                ).map {
                    it.activityInfo
                }.onEach {
                    Timber.v { "TPV launcher: ${ComponentName(it.packageName, it.name).flattenToShortString()}" }
                }
            )

            val benqLauncherIntent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.benq.benqdslauncher", "com.benq.benqdslauncher.MainActivity")
            // resolveActivityInfo returns null when that exact BenQ component is not installed, in
            // which case nothing is added.
            val info = benqLauncherIntent.resolveActivityInfo(packageManager, 0)
            if (info != null) {
                Timber.v { "BenQ launcher: ${ComponentName(info.packageName, info.name).flattenToShortString()}" }
                add(info)
            }

            // Excludes this app and the TPV package, which was already added above, so neither is
            // listed twice. Results without activityInfo and disabled activities are dropped as
            // well.
            val currentPackageName = packageName!!
            addAll(
                packageManager.queryIntentActivities(
                    StatusActivity.homeIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                    .asSequence()
                    .filter {
                        it.activityInfo != null
                    }
                    .map {
                        it.activityInfo
                    }
                    .filterNot {
                        it.packageName == currentPackageName
                    }
                    .filterNot {
                        it.packageName == "com.tpv.app.tpvlauncher"
                    }
                    .filter {
                        it.enabled
                    }
                    .onEach {
                        Timber.v { "Other Android launcher: ${ComponentName(it.packageName, it.name).flattenToShortString()}" }
                    }
            )
        }.ifEmpty {
            // Reached only when all three sources above gave nothing. packageName is already known
            // to be non-null here because of the earlier !!. This query uses flags 0 and applies
            // no enabled check.
            val currentPackageName = packageName
            val homeActivityInfos = packageManager.queryIntentActivities(
                Intent(StatusActivity.homeIntent).setPackage(currentPackageName),
                0
            )
            homeActivityInfos.asSequence()
                .filter {
                    it.activityInfo != null
                }
                .map {
                    it.activityInfo
                }
                .onEach {
                    Timber.v { "Other Android launcher: ${ComponentName(it.packageName, it.name).flattenToShortString()}" }
                }
                .toList()
        }

        // Adds at most one more entry. Nothing is added when no provider exists, when the provider
        // belongs to this app, or when its package has no resolvable LAUNCHER activity. These
        // lookups use the context's package manager.
        others.plus(
            context.packageManager.resolveContentProvider("io.torronix.android.main", 0)?.packageName
                .let { androidMainProviderPackageName ->
                    if (androidMainProviderPackageName === null) {
                        emptyList<ActivityInfo>()
                    } else if (androidMainProviderPackageName == context.packageName) {
                        emptyList<ActivityInfo>()
                    } else {
                        Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER)
                            .setPackage(androidMainProviderPackageName)
                            .resolveActivityInfo(context.packageManager, 0)
                            .let { info ->
                                if (info == null) {
                                    emptyList<ActivityInfo>()
                                } else {
                                    listOf(info)
                                }
                            }
                    }
                }
        ).map {
            // Every entry, whichever query found it, is targeted through a MAIN plus HOME intent
            // naming its exact component.
            ResolvedActivityInfo(
                with (ResolvedActivityInfo.Companion) {
                    Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setClassName(it.packageName, it.name)
                },
                it.loadLabel(context.packageManager),
                it.loadIcon(context.packageManager)
            )
        }.sortedWith(ActivityLabelComparator()).let {
            // Exactly one list is emitted per upstream Intent, after all queries finish. Because
            // label ordering is case-sensitive, "Zeta" sorts before "alpha".
            collector.emit(it)
        }
    }
}
