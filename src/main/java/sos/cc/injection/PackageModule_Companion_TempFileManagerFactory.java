/*
 * Provides the TempFileManager interface by returning the DefaultTempFileManager singleton, so
 * dependents code against the interface while receiving that one object.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.control.pm.download.temp.DefaultTempFileManager;
import sos.control.pm.download.temp.TempFileManager;

public final class PackageModule_Companion_TempFileManagerFactory implements Factory<TempFileManager> {
    @Override
    public TempFileManager get() {
        DefaultTempFileManager manager = DefaultTempFileManager.INSTANCE;
        // A null INSTANCE makes checkNotNullFromProvides throw NullPointerException rather than
        // inject null into TempFileManager dependents.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    public static PackageModule_Companion_TempFileManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PackageModule_Companion_TempFileManagerFactory INSTANCE = new PackageModule_Companion_TempFileManagerFactory();
    }
}
