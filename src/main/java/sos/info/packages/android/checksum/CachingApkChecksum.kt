/*
 * Wraps another checksum source and reuses the digest stored for a package name while that
 * package's last update time is unchanged; otherwise it hashes again and stores the new result.
 */
package sos.info.packages.android.checksum

import android.content.pm.PackageInfo
import okio.ByteString

/**
 * This class is able to store memory cache for sha256 checksums of apks.
 */
class CachingApkChecksum(
    private val impl: ApkChecksum,
    private val cache: ApkChecksumCache,
) : ApkChecksum {

    override suspend fun sha256(packageInfo: PackageInfo): ByteString = cache.run {
        // The cache must be an InMemoryApkChecksumCache, because any other ApkChecksumCache type
        // makes this cast throw.
        val memoryCache = cache as InMemoryApkChecksumCache
        val key = packageInfo.packageName
        val entry = memoryCache.entries[key]
        if (entry != null) {
            if (entry.lastUpdateTime == packageInfo.lastUpdateTime) {
                return@run entry.apkSha256
            } else {
                memoryCache.entries.remove(key)
            }
        }

        return@run impl.sha256(packageInfo)
            .also { newChecksum ->
                memoryCache.entries[key] = InMemoryApkChecksumCache.Entry(packageInfo.lastUpdateTime, newChecksum)
            }
    }
}
