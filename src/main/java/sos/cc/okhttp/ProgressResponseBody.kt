/*
 * Wraps an OkHttp response body so that reads through its source report running byte counts to a
 * ProgressListener. Length and type come straight from the delegate. source() builds one counting,
 * buffered wrapper on its first call and returns that same wrapper afterwards, so all callers
 * share one read position and one running total.
 */
package sos.cc.okhttp

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

internal class ProgressResponseBody(
    private val delegate: ResponseBody,
    private val progressListener: ProgressListener
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = object : ForwardingSource(delegate.source()) {
                private var totalBytesRead = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // End of stream returns -1, which must not lower the total; for example, reads
                    // of 100 and then -1 leave it at 100.
                    totalBytesRead += if (bytesRead > 0) bytesRead else 0
                    // Runs after every read, including the final -1 read that sets the done flag;
                    // the length may be -1 when it is unknown.
                    progressListener.onProgress(
                        totalBytesRead,
                        this@ProgressResponseBody.delegate.contentLength(),
                        bytesRead == -1L
                    )
                    return bytesRead
                }
            }.buffer()
        }
        return bufferedSource!!
    }
}
