/*
 * Injects an AdminExtrasLoaderActivity by giving it a provider that builds its view model on
 * demand. Each get() call makes a new AdminExtrasLoaderViewModel with two loaders. One is a
 * developer options loader built on the component's developer options data store and the
 * ccDeveloperOptions value. The other is an auto verification loader built on the component's auto
 * verification data store. Nothing here is cached, so every call also makes new managers and
 * loaders.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.cc.admin.AdminExtrasLoaderActivity
import sos.cc.admin.AdminExtrasLoaderViewModel
import sos.cc.dev.ccDeveloperOptions
import sos.dev.options.loader.DeveloperOptionsLoader
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.identity.DataStoreAutoVerificationManager
import sos.identity.loader.AutoVerificationLoader

internal class DaggerSetupProcessComponent_AELA_SubcomponentImpl(
    val component: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    val viewModelProvider: Provider<Any> = SwitchingProvider(component, this)

    override fun inject(instance: Any?) {
        val adminExtrasLoaderActivity = instance as AdminExtrasLoaderActivity
        adminExtrasLoaderActivity.viewModelProvider = this.viewModelProvider
    }

    class SwitchingProvider<T>(
        val component: SetupProcessComponentImpl,
        val subcomponent: DaggerSetupProcessComponent_AELA_SubcomponentImpl,
    ) : Provider<T> {
        override fun get(): T {
            val developerOptionsManager =
                DataStoreDeveloperOptionsManager(component.developerOptionsDataStore.get())
            val developerOptions = ccDeveloperOptions
            // Throws at once if ccDeveloperOptions is null, so the loader is never built with a
            // missing options value.
            Preconditions.checkNotNullFromProvides(developerOptions)
            val developerOptionsLoader = DeveloperOptionsLoader(
                developerOptionsManager,
                developerOptions
            )
            val autoVerificationLoader =
                AutoVerificationLoader(DataStoreAutoVerificationManager(subcomponent.component.autoVerificationDataStore.get()))
            @Suppress("UNCHECKED_CAST")
            return AdminExtrasLoaderViewModel(
                developerOptionsLoader,
                autoVerificationLoader
            ) as T
        }
    }
}
