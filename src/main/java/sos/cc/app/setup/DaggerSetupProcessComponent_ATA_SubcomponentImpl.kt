/*
 * Injects an AdbTrampolineActivity with a provider that builds a new AdbTrampolineViewModel on
 * each get(). That view model gets four things from the component: the self ADB stream factory
 * manager, the ADB key pair provider, an ADB manager and dynamic ADB control.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.agenda.cc.adb.AdbTrampolineActivity
import sos.agenda.cc.adb.AdbTrampolineViewModel
import sos.cc.injection.WhitelabelAdbModule_AdbManagerFactory

internal class DaggerSetupProcessComponent_ATA_SubcomponentImpl(
    impl: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    val viewModelProvider: Provider<Any> = SwitchingProvider(impl)

    override fun inject(instance: Any?) {
        val adbTrampolineActivity = instance as AdbTrampolineActivity
        adbTrampolineActivity.viewModelProvider = this.viewModelProvider
    }

    class SwitchingProvider<T>(
        val component: SetupProcessComponentImpl,
    ) : Provider<T> {
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return AdbTrampolineViewModel(
                component.selfAdbStreamFactoryManager.get(),
                component.adbKeyPairProvider.get(),
                WhitelabelAdbModule_AdbManagerFactory.createAdbManager(
                    component.defaultAdbManager,
                    component.philipsAdbManager
                ),
                component.dynamicAdbControl.get()
            ) as T
        }
    }
}
