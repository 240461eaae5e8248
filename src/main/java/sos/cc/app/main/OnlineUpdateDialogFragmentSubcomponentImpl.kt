/*
 * Gives OnlineUpdateDialogFragment a ViewModelFactory that wraps an OnlineUpdateViewModel_Factory
 * built from two service-graph providers.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateViewModel_Factory
import unnamed.ViewModelFactory

internal class OnlineUpdateDialogFragmentSubcomponentImpl(
    impl: MainProcessComponentImpl
) : AndroidInjector<OnlineUpdateDialogFragment> {

    /**
     * Built once for each injector instance; every inject call on that instance creates only a new
     * ViewModelFactory wrapper around it.
     */
    private val viewModelFactory: OnlineUpdateViewModel_Factory =
        OnlineUpdateViewModel_Factory(impl.serviceGraph.onlineUpdateManagerProvider, impl.serviceGraph.appUpdateAftermathProvider)

    override fun inject(instance: OnlineUpdateDialogFragment) {
        instance.viewModelFactory = ViewModelFactory(viewModelFactory)
    }
}
