/*
 * Forwards writes unchanged after first handing every byte to intercept, in order. It walks the
 * source buffer's segments with a cursor that does not consume them, so the same bytes are then
 * written downstream.
 */
package io.torronix.sicp.okio

import okio.Buffer
import okio.ForwardingSink
import java.io.IOException

/**
 * Passes every written byte to [intercept] before forwarding the data.
 */
internal abstract class InterceptingSink(
    sink: Buffer
) : ForwardingSink(sink) {

    private val cursor = Buffer.UnsafeCursor()

    protected abstract fun intercept(bytes: Byte)

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        require(source.size >= byteCount) { "size=${source.size} byteCount=$byteCount" }
        // With a zero count, nothing is intercepted or forwarded.
        if (byteCount == 0L) return

        val copyCursor = source.readUnsafe(cursor)
        copyCursor.use {
            var remaining = byteCount
            var segmentSize = copyCursor.seek(0L)
            while (remaining > 0L && segmentSize > 0) {
                // This caps the visit at what is left to pass on; a 100-byte write from an
                // 8192-byte segment visits 100 bytes.
                val inByteArraySegment = java.lang.Math.min(segmentSize.toLong(), remaining).toInt()
                val segment = copyCursor.data!!
                val sink = this::intercept
                for (i in copyCursor.start until copyCursor.start + inByteArraySegment) {
                    sink(segment[i])
                }
                remaining -= inByteArraySegment.toLong()
                segmentSize = copyCursor.next()
            }
        }
        super.write(source, byteCount)
    }

}
