/*
 * Dagger factory that builds a new PrivilegedLauncherManager on each get call, from a
 * PrivilegedLauncherGetter and an AppStateManager read from their providers at that moment.
 */
package sos.extra.launcher.privileged;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.extra.appstate.AppStateManager;

public final class PrivilegedLauncherManager_Factory implements Factory<PrivilegedLauncherManager> {
    /**
     * This field is a dagger.internal.Provider, while appStateManagerProvider is a
     * javax.inject.Provider; both are raw, hence the casts in get.
     */
    public final Provider getterProvider;

    public final javax.inject.Provider appStateManagerProvider;

    public PrivilegedLauncherManager_Factory(Provider getterProvider,
            javax.inject.Provider appStateManagerProvider) {
        this.getterProvider = getterProvider;
        this.appStateManagerProvider = appStateManagerProvider;
    }

    @Override
    public PrivilegedLauncherManager get() {
        return new PrivilegedLauncherManager((PrivilegedLauncherGetter)this.getterProvider.get(), (AppStateManager)this.appStateManagerProvider.get());
    }
}
