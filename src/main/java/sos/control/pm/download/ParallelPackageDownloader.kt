/*
 * Deduplicates concurrent downloads of the same URL: the first request stores a lazy download in a
 * map keyed by URL, later requests reuse that entry, and each caller awaits its shared result. An
 * entry is removed when the download fails or when the returned download's callback runs, so a
 * later request starts over.
 */
package sos.control.pm.download

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl
import sos.extra.lazy.suspend.suspendingLazy

/**
 * Ensures only one package is downloaded once for multiple concurrent requests.
 */
class ParallelPackageDownloader(
    private val resumableDownloader: ResumableOkHttpPackageDownloader,
) : PackageDownloader2 {

    private val mutex = Mutex()
    private val trackedDownloads = MutableStateFlow(emptyMap<HttpUrl, LazyPackageDownload>())

    /**
     * The mutex covers only the lookup-or-insert, and evaluate runs after the lock is released, so
     * waiting on one download never blocks requests for other URLs.
     */
    override suspend fun downloadPackage(url: HttpUrl) =
        mutex.withLock {
            trackedDownloads.updateAndGet {
                if (url in it) {
                    logger.debug { "⏩ Already downloading $url..." }
                    it
                } else {
                    logger.debug { "➕ Now tracking $url..." }
                    it + (url to LazyPackageDownload(url))
                }
            }.getValue(url)
        }.evaluate()

    private inner class LazyPackageDownload(url: HttpUrl) {
        private val lazy = suspendingLazy {
            resumableDownloader
                .runCatching {
                    downloadPackage(url).let {
                        CloseablePackageDownload(it) { stopTracking(this@LazyPackageDownload) }
                    }
                }
                .onFailure { stopTracking(this) }
        }

        suspend fun evaluate() = lazy.await().getOrThrow()
    }

    /**
     * LazyPackageDownload does not override equals, so the entry is matched by reference, and a
     * newer entry for the same URL is left alone.
     */
    private fun stopTracking(download: LazyPackageDownload) =
        trackedDownloads.update { old ->
            old.filterValues { it != download }.also {
                if (it != old) logger.debug { "➖ No longer tracking $download" }
            }
        }
}
