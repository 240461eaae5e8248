/*
 * Factory that wraps a DeveloperOptionsManager from the DataStore manager factory in a new
 * ProbeDeveloperOptionsAgenda on each get.
 */
package io.torronix.android.app.init.setup;

import dagger.internal.Factory;

import sos.dev.options.manager.DeveloperOptionsManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory;

public final class ProbeDeveloperOptionsAgenda_Factory implements Factory<ProbeDeveloperOptionsAgenda> {
    public final DataStoreDeveloperOptionsManager_Factory managerFactory;

    public ProbeDeveloperOptionsAgenda_Factory(
            DataStoreDeveloperOptionsManager_Factory managerFactory
    ) {
        this.managerFactory = managerFactory;
    }

    @Override
    public ProbeDeveloperOptionsAgenda get() {
        // The manager is asked for on every get and held as the DeveloperOptionsManager interface,
        // so the agenda sees only that type.
        DeveloperOptionsManager manager = this.managerFactory.get();
        return new ProbeDeveloperOptionsAgenda(manager);
    }
}
