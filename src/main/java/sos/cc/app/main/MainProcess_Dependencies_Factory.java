/*
 * Dagger factory that gathers twelve dependencies into a new MainProcess.Dependencies on each
 * get(). These include the Android injector, a ReleaseTree.Factory, identity, Crashlytics,
 * component, government, environment, keep-alive, safe-marker, interaction-guard and restarter
 * objects. Eleven of them are resolved right away. The twelfth, delegateProvider, is passed as the
 * provider itself, so its value is left to Dependencies. The inputs mix javax Provider,
 * dagger.internal.Provider and concrete factory types.
 */
package sos.cc.app.main;

import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.agenda.guard.InteractionGuard;
import sos.cc.app.AndroidComponentManager;
import sos.cc.injection.FirebaseModule_Companion_FirebaseCrashlyticsFactory;
import sos.cc.injection.StartupModule_Companion_SafeMainProcessMarkerFactory;
import sos.cc.log.ReleaseTree;
import sos.cc.startup.Government;
import sos.control.power.ApplicationRestarter;
import sos.environment.EnvironmentManager;
import sos.extra.keepalive.KeepAliveClient_Factory;
import sos.identity.IdentityManager;

public final class MainProcess_Dependencies_Factory implements Factory<MainProcess.Dependencies> {
    /**
     * InstanceFactory hands back the single ReleaseTree.Factory instance bound at construction.
     */
    public final InstanceFactory<ReleaseTree.Factory> releaseTreeFactory;
    public final KeepAliveClient_Factory keepAliveClientFactory;
    public final Provider<IdentityManager> identityManagerProvider;
    public final FirebaseModule_Companion_FirebaseCrashlyticsFactory crashlyticsFactory;
    public final Provider<AndroidComponentManager> componentManagerProvider;
    public final Provider<Government> governmentProvider;
    public final Provider<EnvironmentManager> environmentManagerProvider;
    /**
     * Typed as dagger.internal.Provider rather than javax Provider, and the only dependency kept
     * unresolved in get().
     */
    public final dagger.internal.Provider delegateProvider;
    public final StartupModule_Companion_SafeMainProcessMarkerFactory safeMarkerFactory;
    public final Provider<InteractionGuard> interactionGuardProvider;
    public final Provider<ApplicationRestarter> restarterProvider;
    public final DispatchingAndroidInjector_Factory injectorFactory;

    /**
     * The parameter order here differs from the field declaration order; callers must follow this
     * signature, and get() passes values in this same order.
     */
    public MainProcess_Dependencies_Factory(DispatchingAndroidInjector_Factory injectorFactory, InstanceFactory<ReleaseTree.Factory> releaseTreeFactory, Provider<IdentityManager> identityManagerProvider, FirebaseModule_Companion_FirebaseCrashlyticsFactory crashlyticsFactory, Provider<AndroidComponentManager> componentManagerProvider, Provider<Government> governmentProvider, Provider<EnvironmentManager> environmentManagerProvider, dagger.internal.Provider delegateProvider, KeepAliveClient_Factory keepAliveClientFactory, StartupModule_Companion_SafeMainProcessMarkerFactory safeMarkerFactory, Provider<InteractionGuard> interactionGuardProvider, Provider<ApplicationRestarter> restarterProvider) {
        this.injectorFactory = injectorFactory;
        this.releaseTreeFactory = releaseTreeFactory;
        this.identityManagerProvider = identityManagerProvider;
        this.crashlyticsFactory = crashlyticsFactory;
        this.componentManagerProvider = componentManagerProvider;
        this.governmentProvider = governmentProvider;
        this.environmentManagerProvider = environmentManagerProvider;
        this.delegateProvider = delegateProvider;
        this.keepAliveClientFactory = keepAliveClientFactory;
        this.safeMarkerFactory = safeMarkerFactory;
        this.interactionGuardProvider = interactionGuardProvider;
        this.restarterProvider = restarterProvider;
    }

    @Override
    public MainProcess.Dependencies get() {
        // The calls run left to right, so eleven dependencies are created now. delegateProvider is
        // not called here, which means nothing from it is built while Dependencies is being
        // constructed.
        return new MainProcess.Dependencies(this.injectorFactory.get(), this.releaseTreeFactory.get(), this.identityManagerProvider.get(), this.crashlyticsFactory.get(), this.componentManagerProvider.get(), this.governmentProvider.get(), this.environmentManagerProvider.get(), this.delegateProvider, this.keepAliveClientFactory.get(), this.safeMarkerFactory.get(), this.interactionGuardProvider.get(), this.restarterProvider.get());
    }
}
