/*
 * Injects a EulaActivity with a view model provider. Each get() call builds a new EulaViewModel
 * from whatever the component's EULA manager provider returns at that moment.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.Provider
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.legal.eula.EulaViewModel

internal class DaggerSetupProcessComponent_EA_SubcomponentImpl(
    impl: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    val viewModelProvider: Provider<Any> = SwitchingProvider(impl)

    override fun inject(instance: Any?) {
        val eulaActivity = instance as EulaActivity
        eulaActivity.viewModelProvider = this.viewModelProvider
    }

    class SwitchingProvider<T>(
        val component: SetupProcessComponentImpl,
    ) : Provider<T> {
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return EulaViewModel(component.eulaManager.get()) as T
        }
    }
}
