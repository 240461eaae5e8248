package sos.info.packages.android.checksum

import java.util.concurrent.ConcurrentHashMap
import okio.ByteString

/**
 * Stores sha256 result, so that next time for identical package just retrieve it from memory
 */
class InMemoryApkChecksumCache : ApkChecksumCache {

    class Entry(
        val lastUpdateTime: Long,
        val apkSha256: ByteString,
    )

    /**
     * Keyed by package name; concurrent sha256 calls may read and write it at once.
     */
    val entries = ConcurrentHashMap<String, Entry>()
}
