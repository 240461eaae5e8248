/*
 * Dagger-style factory that builds a LoadDeveloperOptionsAgenda from a StorageDirectoryEnumerator,
 * a DeveloperOptionsLoader and a JarVerifier, each obtained from its own factory or provider only
 * when get runs.
 */
package io.torronix.android.app.init.setup;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.dev.options.loader.DeveloperOptionsLoader_Factory;

public final class LoadDeveloperOptionsAgenda_Factory implements Factory<LoadDeveloperOptionsAgenda> {
    public final StorageDirectoryEnumerator_Factory enumeratorFactory;
    public final DeveloperOptionsLoader_Factory loaderFactory;
    public final Provider<LoadDeveloperOptionsAgenda.JarVerifier> verifierProvider;

    public LoadDeveloperOptionsAgenda_Factory(
            StorageDirectoryEnumerator_Factory enumeratorFactory,
            DeveloperOptionsLoader_Factory loaderFactory,
            Provider<LoadDeveloperOptionsAgenda.JarVerifier> verifierProvider
    ) {
        this.enumeratorFactory = enumeratorFactory;
        this.loaderFactory = loaderFactory;
        this.verifierProvider = verifierProvider;
    }

    @Override
    public LoadDeveloperOptionsAgenda get() {
        // Arguments are evaluated in order, so the enumerator factory runs first; that factory
        // builds a new enumerator per call, so each agenda gets its own enumerator.
        return new LoadDeveloperOptionsAgenda(
                this.enumeratorFactory.get(),
                this.loaderFactory.get(),
                this.verifierProvider.get()
        );
    }
}
