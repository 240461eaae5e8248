/*
 * Turns each list of unresolved entry points into ResolvedAppEntryPoint values using the
 * PackageManager. It sorts them with the view model's comparator and forwards the sorted list to
 * the downstream collector. Every upstream emission is resolved in full, giving one emission out
 * for each one in.
 */
package sos.extra.launcher.applist.activity

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.flow.FlowCollector

class LauncherItemsCollector(
    private val collector: FlowCollector<List<ResolvedAppEntryPoint>>,
    private val viewModel: AppEntryPointListViewModel,
    private val context: Context
) : FlowCollector<List<UnresolvedAppEntryPoint>> {

    override suspend fun emit(value: List<UnresolvedAppEntryPoint>) {
        val resolvedLauncherItems = value.map {

            // The cast requires every item to be a ResolveInfoAppEntryPoint; any other subtype
            // throws ClassCastException out of emit.
            val resolveInfo = (it as ResolveInfoAppEntryPoint).resolveInfo
            val packageManager = context.packageManager

            val label = resolveInfo.loadLabel(packageManager).toString()

            // Banners are only used on leanback (TV) devices.
            val banner = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
            ) {
                // loadBanner returns null when the activity has no banner. checkNotNull turns that
                // into IllegalStateException, which is caught so the entry ends up with no banner.
                try {
                    DrawableWithId(
                        drawable = checkNotNull(resolveInfo.activityInfo.loadBanner(packageManager)),
                        resourceId = resolveInfo.activityInfo.bannerResource
                    )
                } catch (ex: IllegalStateException) {
                    null
                }
            } else {
                null
            }

            val icon = DrawableWithId(
                drawable = resolveInfo.activityInfo.loadIcon(packageManager),
                resourceId = resolveInfo.activityInfo.iconResource
            )

            val componentName = ComponentName(
                resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name
            )

            // The application's public APK path is stored as the entry's eTag.
            val eTag = resolveInfo.activityInfo.applicationInfo.publicSourceDir

            ResolvedAppEntryPoint(label, banner, icon, componentName, eTag)
        }

        collector.emit(
            resolvedLauncherItems.sortedWith(viewModel.launcherItemComparator)
        )
    }
}
