/*
 * Injects an EnableDemoModeActivity with a view model provider. Each get() call builds a new
 * EnableDemoModeViewModel from the component's identity manager and a demo mode list.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.cc.demo.ui.EnableDemoModeActivity
import sos.cc.demo.ui.EnableDemoModeViewModel
import sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory
import sos.demo.datastore.SynchronizedDataStoreListDemoMode

internal class DaggerSetupProcessComponent_EDMA_SubcomponentImpl(
    impl: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    val viewModelProvider: Provider<Any> = SwitchingProvider(impl)

    override fun inject(instance: Any?) {
        val enableDemoModeActivity = instance as EnableDemoModeActivity
        enableDemoModeActivity.viewModelProvider = this.viewModelProvider
    }

    class SwitchingProvider<T>(
        val component: SetupProcessComponentImpl,
    ) : Provider<T> {
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return EnableDemoModeViewModel(
                component.identityManager.get(),
                SynchronizedDataStoreListDemoMode(
                    component.demoModeUidList.get(),
                    DemoModeModule_Companion_DeviceUidGeneratorFactory.deviceUidGenerator()
                )
            ) as T
        }
    }
}
