/*
 * Delegates each read, then passes the newly read bytes to intercept in order without removing
 * them from the caller's buffer. It does not intercept at end of stream or on zero-length reads.
 */
package io.torronix.sicp.okio

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import java.io.IOException

/**
 * Passes every byte read into the sink to [intercept].
 */
internal abstract class InterceptingSource(
    source: BufferedSource
) : ForwardingSource(source) {

    private val cursor = Buffer.UnsafeCursor()

    protected abstract fun intercept(bytes: Byte)

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        // A zero-length request returns without delegating.
        if (byteCount == 0L) return 0L
        val read = super.read(sink, byteCount)
        // At end of stream nothing is intercepted.
        if (read == -1L) return read

        val copyCursor = sink.readUnsafe(cursor)
        copyCursor.use {
            var remaining = read
            // Only the bytes just appended to the end of the sink are visited.
            var segmentSize = copyCursor.seek(sink.size - read)
            // For example, if the sink held 10 bytes and the read added 5, seeking to 15 - 5 = 10
            // visits only those 5 bytes.
            while (remaining > 0L && segmentSize > 0) {
                val inByteArraySection = java.lang.Math.min(segmentSize.toLong(), remaining).toInt()
                val segment = copyCursor.data!!
                val sink = this::intercept
                for (i in copyCursor.start until copyCursor.start + inByteArraySection) {
                    sink(segment[i])
                }
                remaining -= inByteArraySection.toLong()
                segmentSize = copyCursor.next()
            }
        }

        return read
    }

}
