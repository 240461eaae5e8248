package sos.control.pm.download

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import okhttp3.MediaType
import okhttp3.Response

/**
 * A download whose response body is read once, by [consume], when first awaited; every later
 * [await] gets the same file.
 */
class ConsumablePackageDownload(
    private val response: Response,
    scope: CoroutineScope,
    consume: suspend () -> File,
) : PackageDownload {

    private val result = scope.async(start = CoroutineStart.LAZY) { consume() }

    override val mediaType: MediaType? get() = response.body?.contentType()

    /** The last path segment of the URL that answered, after redirects. */
    override val fileName: String? get() = response.request.url.pathSegments.lastOrNull()?.takeIf { it.isNotEmpty() }

    override suspend fun await(): File = result.await()

    override fun close() {
        result.cancel()
        response.close()
    }
}
