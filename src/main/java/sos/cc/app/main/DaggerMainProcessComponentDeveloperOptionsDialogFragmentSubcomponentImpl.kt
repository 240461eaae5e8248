package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.dev.DeveloperOptionsViewModel_Factory

internal class DaggerMainProcessComponentDeveloperOptionsDialogFragmentSubcomponentImpl(
    mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : AndroidInjector<Any> {
    /**
     * The fragment gets this factory rather than a view model, and the same object goes to every
     * fragment injected here.
     */
    private val viewModelFactoryProvider: DeveloperOptionsViewModel_Factory

    init {

        // Arguments follow constructor order: ADB, preferred network, developer options,
        // restarter, bootstrap.
        viewModelFactoryProvider = DeveloperOptionsViewModel_Factory(
            mainProcessComponentImpl.adbManager,
            mainProcessComponentImpl.preferredNetworkManager,
            mainProcessComponentImpl.developerOptionsFactory,
            mainProcessComponentImpl.applicationRestarter,
            mainProcessComponentImpl.bootstrapProvider
        )
    }

    override fun inject(instance: Any) {
        (instance as DeveloperOptionsDialogFragment).viewModelProvider = viewModelFactoryProvider
    }
}
