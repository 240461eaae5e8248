/*
 * Builds an ordered chain of shared-location temp storages and forwards every call to it.
 * Factory.create lists CacheDirectory (when useCache is set), then PublicDirectory, then
 * AppSharedDirectory. Each is wrapped in a memoizing provider and passed to
 * SwitchingTempStorageImpl, which picks the first available one per call.
 */
package sos.extra.temp.shared

import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.Providers
import java.io.File
import javax.inject.Provider
import sos.extra.android.permission.PermissionX

/**
 * A [TempStorage] that relies on some shared filesystem location.
 */
class SharedTempFiles(
    private val delegate: TempStorage
): TempStorage {
    override fun isAvailable(): Boolean =
        delegate.isAvailable()

    override fun create(prefix: String, block: (File) -> Unit): File {
        return delegate.create(prefix, block)
    }

    /**
     * [SharedTempFiles] factory. [isAvailable] checks
     * `ACCESS_CACHE_FILESYSTEM` (if `useCache` is `true`),
     * whether the public root is writable,
     * and [AppSharedDirectory.isSupported].
     */
    class Factory(
        private val context: Context
    ) {
        private val publicRoot = PublicRoot(context)

        /**
         * Because `&&` binds tighter than `||`, the permission is checked only when useCache is
         * true. This probes the public root rather than PublicDirectory's `Temp` path, so its
         * answer can differ from what the chain finds when create runs.
         */
        fun isAvailable(useCache: Boolean): Boolean = useCache && PermissionX.checkSelfPermission(context, "android.permission.ACCESS_CACHE_FILESYSTEM") ||
            publicRoot.isAvailable() ||
            AppSharedDirectory.isSupported()

        /**
         * Create the [SharedTempFiles] to use.
         */
        fun create(
            subdirName: String,
            useCache: Boolean
        ): SharedTempFiles {
            // The nesting check keeps another SharedTempFiles out of the chain. DoubleCheck makes
            // each provider return the same instance on every get.
            val storageProviders: List<Provider<TempStorage>> =
                // init the possible providers
                buildList<TempStorage> {
                    // if requested, prefer the cache
                    if (useCache) add(CacheDirectory(context, subdirName))

                    // public directory as "sdcard"
                    add(PublicDirectory(context, subdirName))

                    // shared directory in data directory if it's possible
                    add(AppSharedDirectory(context, subdirName))
                }.also { storages ->
                    require(storages.none { it is SharedTempFiles }) { "Nesting SharedTempFiles is forbidden." }
                // wrap each storage in a cached provider
                }.map { storage -> DoubleCheck.provider(Providers.asDaggerProvider(Provider<TempStorage> { storage })) }

            return SharedTempFiles(SwitchingTempStorageImpl(storageProviders))
        }
    }
}
