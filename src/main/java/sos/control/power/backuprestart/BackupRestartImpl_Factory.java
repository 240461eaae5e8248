/*
 * Dagger factory that builds a new BackupRestartImpl on each get(). It resolves all five
 * dependencies at call time, in this order: environment manager, identity manager, DeviceRebooter,
 * OkHttp Call.Factory and NetworkChecker. It then passes them positionally to the constructor, so
 * the argument order there must match the constructor's parameters.
 */
package sos.control.power.backuprestart;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Call;

import sos.control.power.DeviceRebooter;
import sos.environment.EnvironmentManager;
import sos.identity.IdentityManager;
import sos.net.NetworkChecker;

public final class BackupRestartImpl_Factory implements Factory<BackupRestartImpl> {
    public final Provider<EnvironmentManager> environmentManagerProvider;

    public final Provider<IdentityManager> identityManagerProvider;

    public final Provider<DeviceRebooter> deviceRebooterProvider;

    /**
     * OkHttp's Call.Factory creates HTTP calls, which gives the built object a way to issue
     * network requests.
     */
    public final Provider<Call.Factory> callFactoryProvider;

    /**
     * Unlike the other four, this is a dagger.internal.Provider rather than a
     * javax.inject.Provider; both supply the value through get().
     */
    public final dagger.internal.Provider<NetworkChecker> networkCheckerProvider;

    public BackupRestartImpl_Factory(Provider<EnvironmentManager> environmentManagerProvider, Provider<IdentityManager> identityManagerProvider, Provider<DeviceRebooter> deviceRebooterProvider, Provider<Call.Factory> callFactoryProvider, dagger.internal.Provider<NetworkChecker> networkCheckerProvider) {
        this.environmentManagerProvider = environmentManagerProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.deviceRebooterProvider = deviceRebooterProvider;
        this.callFactoryProvider = callFactoryProvider;
        this.networkCheckerProvider = networkCheckerProvider;
    }

    @Override
    public final BackupRestartImpl get() {
        return new BackupRestartImpl((EnvironmentManager) environmentManagerProvider.get(), (IdentityManager) identityManagerProvider.get(), (DeviceRebooter) deviceRebooterProvider.get(), (Call.Factory) callFactoryProvider.get(), (NetworkChecker) networkCheckerProvider.get());
    }
}
