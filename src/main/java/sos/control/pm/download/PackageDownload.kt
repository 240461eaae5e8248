package sos.control.pm.download

import java.io.Closeable
import java.io.File
import okhttp3.MediaType

/**
 * A started package download. [await] gives the downloaded file; [close] releases the
 * connection and ends a download still running.
 */
interface PackageDownload : Closeable {

    val mediaType: MediaType?

    val fileName: String?

    suspend fun await(): File
}
