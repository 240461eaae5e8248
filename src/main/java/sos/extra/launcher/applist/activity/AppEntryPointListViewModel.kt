/*
 * Owns the entry point provider, which is created with viewModelScope, a scope that is cancelled
 * when the ViewModel is cleared. It also holds the sort order used for resolved items.
 */
package sos.extra.launcher.applist.activity

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.viewModelScope

class AppEntryPointListViewModel(
    launcherItemsProviderFactory: AndroidAppEntryPointsProvider.Factory,
) : ViewModel() {

    val entryPointsProvider = launcherItemsProviderFactory.create(viewModelScope)

    /**
     * Sorts by label, then by component name, so two apps both labelled "Settings" keep a stable
     * order.
     */
    val launcherItemComparator = compareBy<ResolvedAppEntryPoint>(
        ResolvedAppEntryPoint::label,
        ResolvedAppEntryPoint::componentName
    )

    /** The launchable entry points, resolved against [context] and sorted. */
    fun launcherItems(context: Context): Flow<List<ResolvedAppEntryPoint>> =
        LauncherItemsFlow(entryPointsProvider.launcherItems, this, context)
}
