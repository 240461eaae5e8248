/*
 * Builds one LocalUpdateViewModel_Factory from two service graph providers when this injector is
 * created. It assigns that factory to each LocalUpdateDialogFragment it injects.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.local.LocalUpdateViewModel_Factory

internal class DaggerMainProcessComponentLocalUpdateDialogFragmentSubcomponentImpl(
    mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector<Any> {
    private val viewModelFactoryProvider: LocalUpdateViewModel_Factory

    init {

        // The provider objects themselves are passed, not their values, so no get call happens
        // here.
        viewModelFactoryProvider = LocalUpdateViewModel_Factory(
            mainProcessComponentImpl.serviceGraph.localUpdateManagerProvider,
            mainProcessComponentImpl.serviceGraph.appUpdateAftermathProvider
        )
    }

    override fun inject(instance: Any) {
        (instance as LocalUpdateDialogFragment).viewModelFactory = viewModelFactoryProvider
    }
}
