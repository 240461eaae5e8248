/*
 * Builds one DeveloperOptionsViewModel_Factory from services on the main process component when
 * this injector is created. It assigns that same factory to every DeveloperOptionsDialogFragment
 * the injector handles.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.Provider

import sos.cc.dev.CcDeveloperOptionsKt
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.dev.DeveloperOptionsViewModel_Factory
import sos.control.screenshot.Screenshooter
import sos.dev.options.DeveloperOption
import unnamed.JavaxFunction0Provider

internal class DaggerMainProcessComponentDeveloperOptionsDialogFragmentSubcomponentImpl(
    mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector<Any> {
    private val viewModelFactoryProvider: DeveloperOptionsViewModel_Factory

    init {
        // The ADB manager and the screenshooter are wrapped in lambdas, so serviceGraph is read
        // only when the view model factory calls get, not during this init. The developer options
        // list is likewise read on each get call.
        val main = mainProcessComponentImpl
        // Arguments follow constructor order: ADB, preferred network, developer options, the
        // known options, restarter, device owner, screenshots, assignment sync, network checker
        // and network info.
        viewModelFactoryProvider = DeveloperOptionsViewModel_Factory(
            Provider { main.serviceGraph.adbManagerProvider.get() },
            main.networkGraph.preferredNetworkManagerProvider,
            main.developerOptionsManagerProvider,
            Provider { CcDeveloperOptionsKt.developerOptions as List<DeveloperOption<*>> },
            main.applicationRestarterProvider,
            main.serviceGraph.deviceOwnerManagerProvider,
            JavaxFunction0Provider(dev.zacsweers.metro.Provider<Screenshooter> { main.serviceGraph.screenshooterProvider.get() }),
            main.syncDeviceAssignmentProvider,
            main.platformGraph.networkCheckerProvider,
            main.networkGraph.networkInfoProviderProvider,
        )
    }

    /**
     * Every fragment receives the same factory instance, and no view model is built here.
     */
    override fun inject(instance: Any) {
        (instance as DeveloperOptionsDialogFragment).viewModelProvider = viewModelFactoryProvider
    }
}
