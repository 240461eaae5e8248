package sos.control.pm.download

import java.io.File
import okhttp3.HttpUrl

/** [PackageDownloader] over a [PackageDownloader2]: waits for the file, then closes the download. */
class PackageDownloaderAdapter(
    private val downloader: PackageDownloader2,
) : PackageDownloader {

    override suspend fun download(url: HttpUrl): File =
        downloader.downloadPackage(url).use { it.await() }
}
