/*
 * Supplies install-helper Options by returning Options.DEFAULT_OPTIONS from every get() call,
 * through a shared factory obtained from create().
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.control.pm.install.helper.Options;

public final class PackageModule_Companion_InstallHelperOptionsFactory implements Factory<Options> {
    @Override
    public Options get() {
        Options options = Options.DEFAULT_OPTIONS;
        // Throws NullPointerException if DEFAULT_OPTIONS is null, so injection never yields a null
        // Options.
        Preconditions.checkNotNullFromProvides(options);
        return options;
    }

    public static PackageModule_Companion_InstallHelperOptionsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PackageModule_Companion_InstallHelperOptionsFactory INSTANCE = new PackageModule_Companion_InstallHelperOptionsFactory();
    }
}
