/*
 * Injects a DeveloperOptionsContentProvider with two values. The first is a new DataStore-backed
 * developer options manager on the component's data store, and the second is the
 * ccDeveloperOptions value.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import dagger.internal.Preconditions
import sos.cc.dev.ccDeveloperOptions
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.provider.DeveloperOptionsContentProvider

internal class DaggerSetupProcessComponent_DOCP_SubcomponentImpl(
    val component: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    override fun inject(instance: Any?) {
        val developerOptionsContentProvider = instance as DeveloperOptionsContentProvider
        developerOptionsContentProvider.developerOptionsManager = DataStoreDeveloperOptionsManager(component.developerOptionsDataStore.get())
        val developerOptions = ccDeveloperOptions
        // Throws if ccDeveloperOptions is null, before the field is assigned.
        Preconditions.checkNotNullFromProvides(developerOptions)
        developerOptionsContentProvider.developerOptions = developerOptions
    }
}
