/*
 * Dagger factory that wraps the DataStore from its raw provider in a new
 * PrivilegedLauncherSettings on each get call. PrivilegedLauncherConnector_Factory calls it once
 * for each connector it builds.
 */
package sos.extra.launcher.privileged;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrivilegedLauncherSettings_Factory implements Factory<PrivilegedLauncherSettings> {
    public final Provider dataStoreProvider;

    public PrivilegedLauncherSettings_Factory(Provider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public PrivilegedLauncherSettings get() {
        return new PrivilegedLauncherSettings((DataStore)this.dataStoreProvider.get());
    }
}
