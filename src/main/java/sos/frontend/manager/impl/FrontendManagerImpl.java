/*
 * Assembles the frontend manager chain: SecureFrontendManager runs its guard, then
 * CallingFrontendManager checks the caller's UID, then CompositeFrontendManager runs the
 * take-over, tune-system and launcher-setter actions. Every public method forwards to the head of
 * this chain. MetroFactory resolves the context, PackageManager, TakeOver, TuneSystem and
 * LauncherSetter from its stored factories each time invoke runs, and builds a new instance from
 * them.
 */
package sos.frontend.manager.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import sos.cc.injection.AndroidModule;
import sos.extra.launcher.LauncherSetter;
import sos.frontend.manager.FrontendManager;
import sos.frontend.manager.impl.takeover.TakeOver;
import sos.frontend.manager.impl.tunesystem.TuneSystem;

import unnamed.AppFilePathProvider;

public final class FrontendManagerImpl implements FrontendManager {
    public final SecureFrontendManager secureManager;

    public FrontendManagerImpl(Context context, PackageManager packageManager, TakeOver takeOverAction, TuneSystem tuneSystemAction, LauncherSetter setLauncherUseCase) {
        SecureFrontendManager.Companion companion = SecureFrontendManager.Companion;
        // The composite is created here and owned only by this chain. No other object receives it.
        CallingFrontendManager callingManager = new CallingFrontendManager(packageManager, new CompositeFrontendManager(takeOverAction, tuneSystemAction, setLauncherUseCase));
        companion.getClass();
        // An AppFilePathProvider built with the context and 5 becomes the guard that
        // SecureFrontendManager invokes before every request.
        this.secureManager = new SecureFrontendManager(callingManager, new AppFilePathProvider(context, 5));
    }

    @Override
    public final void takeOver(String packageName, Bundle bundle) {
        this.secureManager.takeOver(packageName, bundle);
    }

    @Override
    public final void setHomeActivity(String packageName, String className, Bundle bundle) {
        this.secureManager.setHomeActivity(packageName, className, bundle);
    }

    @Override
    public final void tuneSystem(String packageName, Bundle bundle) {
        this.secureManager.tuneSystem(packageName, bundle);
    }

    public static final class MetroFactory implements Factory<FrontendManagerImpl> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;
        public final Provider launcherSetterFactory;
        public final Provider packageManagerFactory;
        public final TakeOver.MetroFactory takeOverFactory;
        public final TuneSystem.MetroFactory tuneSystemFactory;

        public static final class Companion {
        }

        public MetroFactory(InstanceFactory contextFactory, AndroidModule.PackageManagerMetroFactory packageManagerFactory, TakeOver.MetroFactory takeOverFactory, TuneSystem.MetroFactory tuneSystemFactory, Provider launcherSetterFactory) {
            this.contextFactory = contextFactory;
            this.packageManagerFactory = packageManagerFactory;
            this.takeOverFactory = takeOverFactory;
            this.tuneSystemFactory = tuneSystemFactory;
            this.launcherSetterFactory = launcherSetterFactory;
        }

        @Override
        public final FrontendManagerImpl invoke() {
            Companion companion = Companion;
            // The context comes from an InstanceFactory through getValue, while the other
            // dependencies are produced by their factories' invoke.
            Context context = (Context) this.contextFactory.getValue();
            PackageManager packageManager = (PackageManager) this.packageManagerFactory.invoke();
            TakeOver takeOver = (TakeOver) this.takeOverFactory.invoke();
            TuneSystem tuneSystem = (TuneSystem) this.tuneSystemFactory.invoke();
            LauncherSetter launcherSetter = (LauncherSetter) this.launcherSetterFactory.invoke();
            companion.getClass();
            // These null checks make a missing context, PackageManager or LauncherSetter fail with
            // NullPointerException before construction.
            context.getClass();
            packageManager.getClass();
            launcherSetter.getClass();
            return new FrontendManagerImpl(context, packageManager, takeOver, tuneSystem, launcherSetter);
        }
    }
}
