package sos.cc.control.screenshot.helper

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.upload.ScreenshotUploaderImpl

internal class ScreenshotUploadCollector<T>(
    private val downstream: FlowCollector<Result<Pair<HttpUrl, ScreenshotMetadata>>>,
    private val helper: ScreenshotHelper3,
    private val url: HttpUrl,
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val resource = value as RefCounted

        // Holds a reference while the compressed file is read and uploaded; released below on
        // success or failure.
        resource.impl.refCount.incrementAndGet()

        // Compressor or upload errors become a failed Result, so release still runs and downstream
        // receives the error.
        val res = runCatching {
            val (file, metadata) = resource.impl.compressor.getOrThrow()
            val log = screenshotLogger
            // 2 is the verbose priority
            if (log.isLoggable(Log.VERBOSE, null)) {
                log.rawLog(Log.VERBOSE, null, null, "\ud83d\ude80 Uploading $file...")
            }
            val resp = (helper.uploader as ScreenshotUploaderImpl).uploadScreenshot(file, url)
            resp to metadata
        }

        // Released before emitting, so the reference is not held while downstream suspends.
        resource.impl.release()
        downstream.emit(res)
    }
}
