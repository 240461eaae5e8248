package sos.cc.control.screenshot.helper

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.upload.ScreenshotUploader
import timber.log.Timber

/**
 * Takes screenshots with the device's [screenshooter], stores each in [directory] and uploads it.
 * The upload flows emit each uploaded screenshot's URL with its metadata; failed shots are logged
 * and dropped.
 */
class ScreenshotHelper3(
    private val screenshooter: Screenshooter,
    private val directory: File,
    private val dispatcher: CoroutineDispatcher,
    val uploader: ScreenshotUploader,
) : FlowableScreenshotHelper {

    /** Makes the helper over the screenshooter the device uses. */
    fun interface Factory {
        fun create(screenshooter: Screenshooter): ScreenshotHelper3
    }

    override suspend fun capture(): RefCounted<ByteArray>? = withContext(dispatcher) {
        if (!screenshooter.canTakeScreenshot()) return@withContext null
        val (stream, _) = screenshooter.streamScreenshotWithMetadata()
        RefCounted(stream.use { it.readBytes() }) {}
    }

    override suspend fun download(url: HttpUrl): RefCounted<ByteArray>? = withContext(dispatcher) {
        RefCounted(url.toUrl().openStream().use { it.readBytes() }) {}
    }

    /** Uploads to [url], or to the environment's upload URL when it is null. */
    override fun screenshotFlow(url: HttpUrl?, minimumAgeMillis: Long): Flow<Pair<HttpUrl, ScreenshotMetadata>> =
        TakeAndUploadNotNullFlow(flow {
            while (true) {
                val result = runCatching { takeAndUpload(url) }
                result.onFailure { Timber.w(it, "Screenshot upload failed.") }
                emit(result)
                delay(if (result.isSuccess) minimumAgeMillis else maxOf(minimumAgeMillis, RETRY_MILLIS))
            }
        })

    override fun deviceScreenshotFlow(minimumAgeMillis: Long): Flow<Pair<HttpUrl, ScreenshotMetadata>> =
        screenshotFlow(null, minimumAgeMillis)

    override fun toFlowable() = this

    private suspend fun takeAndUpload(url: HttpUrl?): Pair<HttpUrl, ScreenshotMetadata> {
        if (!screenshooter.canTakeScreenshot()) throw UnsupportedOperationException("Screenshots are not supported.")
        val (stream, metadata) = screenshooter.streamScreenshotWithMetadata()
        val file = withContext(dispatcher) {
            directory.mkdirs()
            File.createTempFile("screenshot", null, directory).also { file ->
                stream.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        try {
            return uploader.uploadScreenshot(file, url) to metadata
        } finally {
            file.delete()
        }
    }

    private companion object {
        const val RETRY_MILLIS = 10_000L
    }
}
