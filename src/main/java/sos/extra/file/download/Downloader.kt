/*
 * Suspending contract that fetches an OkHttp URL and returns the local file holding its content.
 */
package sos.extra.file.download

import java.io.File
import okhttp3.HttpUrl

/** Fetches a URL into a local file. */
interface Downloader {

    suspend fun download(url: HttpUrl): File
}
