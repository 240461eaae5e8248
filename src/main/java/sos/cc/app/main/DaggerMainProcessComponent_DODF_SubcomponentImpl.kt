/*
 * Injects the developer options dialog fragment with a provider for its view model rather than a
 * view model instance. The provider is created once per injector but is not scoped, so every get()
 * builds a new DeveloperOptionsViewModel from the main component's ADB, network,
 * developer-options, restarter and device-owner dependencies and its options.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.dev.DeveloperOptionsViewModel
import sos.cc.injection.WhitelabelAdbModule_AdbManagerFactory

internal class DODF_SubcomponentImpl(
    component: MainProcessComponentImpl
) : AndroidInjector<DeveloperOptionsDialogFragment> {

    /**
     * Unlike the cloud-control delegate factory, this provider is not wrapped in SingleCheck, so
     * no instance is cached.
     */
    val providerFor2: Provider<DeveloperOptionsViewModel> = SwitchingProvider(component)

    override fun inject(developerOptionsDialogFragment: DeveloperOptionsDialogFragment) {
        injectDeveloperOptionsDialogFragment(developerOptionsDialogFragment)
    }

    private fun injectDeveloperOptionsDialogFragment(
        developerOptionsDialogFragment: DeveloperOptionsDialogFragment
    ): DeveloperOptionsDialogFragment {
        // The fragment holds the provider itself and chooses when get() runs.
        developerOptionsDialogFragment.viewModelProvider = providerFor2
        return developerOptionsDialogFragment
    }

    /**
     * Each get() first builds an ADB manager from the component's window manager and preloaded APK
     * manager, then builds the view model. The cast relies on T being DeveloperOptionsViewModel.
     */
    @Suppress("unchecked_cast", "RedundantNullableReturnType")
    class SwitchingProvider<T : Any>(
        val component: MainProcessComponentImpl
    ) : Provider<T> {
        override fun get(): T {
            return DeveloperOptionsViewModel(
                WhitelabelAdbModule_AdbManagerFactory.adbManager(
                    component.adbWindowManager,
                    component.adbPreloadedApkManager
                ),
                component.preferredNetworkManagerProvider.get(),
                component.newDeveloperOptionsManager(),
                component.applicationRestarterProvider.get(),
                component.deviceOwnerManagerProvider.get(),
                component.options
            ) as T
        }
    }
}
