/*
 * Builds install Options with replaceExisting and allowDowngrade switched on, leaving every other
 * builder field at its default.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.control.pm.install.Options;
import sos.control.pm.install.OptionsBuilder;

public final class PackageModule_Companion_OptionsFactory implements Factory<Options> {
    @Override
    public Options get() {
        OptionsBuilder builder = new OptionsBuilder();
        builder.replaceExisting = true;
        builder.allowDowngrade = true;
        // A fresh builder and Options are made on each get(), so callers never share one Options
        // object through this factory.
        return new Options(builder);
    }

    public static PackageModule_Companion_OptionsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PackageModule_Companion_OptionsFactory INSTANCE = new PackageModule_Companion_OptionsFactory();
    }
}
