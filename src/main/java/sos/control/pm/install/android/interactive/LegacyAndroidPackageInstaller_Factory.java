/*
 * Supplies a LegacyAndroidPackageInstaller by resolving a Context and a SharedTempFiles.Factory
 * from the providers given to the constructor.
 */
package sos.control.pm.install.android.interactive;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.extra.temp.shared.SharedTempFiles;

public final class LegacyAndroidPackageInstaller_Factory implements Factory<LegacyAndroidPackageInstaller> {
    public final InstanceFactory contextProvider;
    public final Provider<SharedTempFiles.Factory> tempFilesProvider;

    public LegacyAndroidPackageInstaller_Factory(InstanceFactory contextProvider, Provider<SharedTempFiles.Factory> tempFilesProvider) {
        this.contextProvider = contextProvider;
        this.tempFilesProvider = tempFilesProvider;
    }

    @Override
    public final LegacyAndroidPackageInstaller get() {
        // Both providers are resolved on every call and a new installer is built each time; the
        // casts assume the context provider holds a Context.
        return new LegacyAndroidPackageInstaller((Context) this.contextProvider.get(), (SharedTempFiles.Factory) this.tempFilesProvider.get());
    }
}
