package sos.control.pm.download

import okhttp3.HttpUrl

/** Starts a package download; the caller awaits and then closes it. */
interface PackageDownloader2 {

    suspend fun downloadPackage(url: HttpUrl): PackageDownload
}
