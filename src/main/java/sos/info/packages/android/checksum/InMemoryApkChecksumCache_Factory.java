/*
 * Provides a single shared factory via getInstance(). Each get() returns a brand-new
 * InMemoryApkChecksumCache, so no cached state lives in the factory itself.
 */
package sos.info.packages.android.checksum;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

public final class InMemoryApkChecksumCache_Factory implements Factory<InMemoryApkChecksumCache> {

    @NonNull
    public static InMemoryApkChecksumCache_Factory getInstance() {
        return InstanceHolder.instance;
    }

    //region Factory
    @NonNull
    @CheckResult
    @Override
    public InMemoryApkChecksumCache get() {
        return new InMemoryApkChecksumCache();
    }
    //endregion

    //region Instance holder
    public static abstract class InstanceHolder {
        /**
         * Built once during class initialisation of InstanceHolder; the abstract modifier keeps
         * that class from being instantiated.
         */
        public static final InMemoryApkChecksumCache_Factory instance = new InMemoryApkChecksumCache_Factory();
    }
    //endregion
}
