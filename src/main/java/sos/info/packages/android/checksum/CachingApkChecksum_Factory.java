/*
 * Wraps the checksum that the held provider supplies in a CachingApkChecksum and pairs it with a
 * cache from the in-memory cache factory.
 */
package sos.info.packages.android.checksum;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CachingApkChecksum_Factory implements Factory<CachingApkChecksum> {
    public final Provider checksumProvider;
    public final InMemoryApkChecksumCache_Factory cacheFactory;

    public CachingApkChecksum_Factory(
            Provider checksumProvider,
            InMemoryApkChecksumCache_Factory cacheFactory
    ) {
        this.checksumProvider = checksumProvider;
        this.cacheFactory = cacheFactory;
    }

    @NonNull
    @CheckResult
    @Override
    public CachingApkChecksum get() {
        // cacheFactory.get() always builds a new InMemoryApkChecksumCache, so two objects made
        // here never share a cache object.
        return new CachingApkChecksum((ApkChecksum) checksumProvider.get(), cacheFactory.get());
    }
}
