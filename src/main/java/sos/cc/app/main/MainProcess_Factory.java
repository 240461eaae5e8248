/*
 * Dagger factory for MainProcess that wraps the dependencies factory in DoubleCheck.lazy.
 * Dependencies is therefore built only on the first Lazy.get() and then cached for that
 * MainProcess.
 */
package sos.cc.app.main;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Providers;

public final class MainProcess_Factory implements Factory<MainProcess> {
    public final MainProcess_Dependencies_Factory dependenciesFactory;

    public MainProcess_Factory(MainProcess_Dependencies_Factory dependenciesFactory) {
        this.dependenciesFactory = dependenciesFactory;
    }

    @Override
    public MainProcess get() {
        // asDaggerProvider adapts the factory to the provider type that DoubleCheck.lazy accepts.
        // Each MainProcess gets its own Lazy, so the caching does not carry over between
        // instances.
        return new MainProcess(DoubleCheck.lazy(Providers.asDaggerProvider(this.dependenciesFactory)));
    }
}
