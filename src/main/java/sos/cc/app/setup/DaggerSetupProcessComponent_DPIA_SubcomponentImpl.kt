/*
 * Injects a DmPlatformInstallerActivity with a platform client, an installer invoker, permission
 * grant attempts and a view model provider. Each get() on that provider builds a new
 * DmPlatformInstallerViewModel. Its invoker comes from the same component provider that fills the
 * activity's invoker field.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.cc.dm.DmPlatformInstallerActivity
import sos.cc.dm.DmPlatformInstallerViewModel

internal class DaggerSetupProcessComponent_DPIA_SubcomponentImpl(
    val component: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    val viewModelProvider: Provider<Any> = SwitchingProvider(component)

    override fun inject(instance: Any?) {
        val dmPlatformInstallerActivity = instance as DmPlatformInstallerActivity
        dmPlatformInstallerActivity.platformClient = component.platformClient.get()
        dmPlatformInstallerActivity.installerInvoker = component.dmInstallerInvoker.get()
        dmPlatformInstallerActivity.permissionGrantAttempts = component.permissionGrantAttempts.get()
        dmPlatformInstallerActivity.viewModelProvider = this.viewModelProvider
    }

    class SwitchingProvider<T>(
        val component: SetupProcessComponentImpl,
    ) : Provider<T> {
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return DmPlatformInstallerViewModel(component.dmInstallerInvoker.get()) as T
        }
    }
}
