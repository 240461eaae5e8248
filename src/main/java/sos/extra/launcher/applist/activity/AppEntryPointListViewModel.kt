package sos.extra.launcher.applist.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class AppEntryPointListViewModel(
    launcherItemsProviderFactory: AndroidAppEntryPointsProvider.Factory,
) : ViewModel() {

    /**
     * The provider lives in viewModelScope, so its work is cancelled when the ViewModel is
     * cleared.
     */
    val entryPointsProvider = launcherItemsProviderFactory.create(viewModelScope)

    /**
     * The component name breaks ties between equal labels, so the order stays stable between
     * emissions.
     */
    val launcherItemComparator = compareBy<ResolvedAppEntryPoint>(
        ResolvedAppEntryPoint::label,
        ResolvedAppEntryPoint::componentName
    )
}
