/*
 * Supplies DeveloperOptionsLoader instances to Dagger. It is wired to concrete generated factories
 * rather than Provider interfaces: the data-store options manager factory and the module factory
 * for the known developer options list.
 */
package sos.dev.options.loader;

import dagger.internal.Factory;

import java.util.List;

import sos.cc.injection.DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory;
import sos.dev.options.manager.DeveloperOptionsManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory;

public final class DeveloperOptionsLoader_Factory
    implements Factory<DeveloperOptionsLoader> {
    public final DataStoreDeveloperOptionsManager_Factory
        dataStoreDeveloperOptionsManagerProvider;

    public final DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory
        knownDeveloperOptionsProvider;

    public DeveloperOptionsLoader_Factory(
        DataStoreDeveloperOptionsManager_Factory dataStoreDeveloperOptionsManagerProvider,
        DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory
            knownDeveloperOptionsProvider
    ) {
        this.dataStoreDeveloperOptionsManagerProvider = dataStoreDeveloperOptionsManagerProvider;
        this.knownDeveloperOptionsProvider = knownDeveloperOptionsProvider;
    }

    @Override
    public DeveloperOptionsLoader get() {
        // Both results are cast, the manager to its DeveloperOptionsManager interface and the
        // options to a raw List. A new loader is created on each call.
        return new DeveloperOptionsLoader(
            (DeveloperOptionsManager) dataStoreDeveloperOptionsManagerProvider.get(),
            (List) knownDeveloperOptionsProvider.get()
        );
    }
}
