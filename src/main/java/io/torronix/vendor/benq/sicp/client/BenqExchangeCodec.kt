/*
 * Frames each exchange on a socket connection. openSink writes a one-byte ASCII length header
 * ahead of the body, and closing the returned sink appends a carriage return. openSource returns a
 * source whose first read takes the length byte from the stream, then limits reads to the body and
 * drops the trailing carriage return. Each codec creates both wrappers once, and each keeps its
 * own closed flag, so a codec carries a single request and a single response.
 */
package io.torronix.vendor.benq.sicp.client

import android.util.Log
import io.torronix.sicp.connection.BaseExchangeCodec
import io.torronix.sicp.socket.SocketConnection
import java.io.IOException
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Sink
import okio.Source
import okio.buffer
import timber.log.Timber

class BenqExchangeCodec(
        connection: SocketConnection,
        source: BufferedSource,
        sink: BufferedSink
) : BaseExchangeCodec(connection) {

    private val log = Timber.tagged("BenqExchangeCodec")

    private val sinkTap = SinkTap(sink, this)
    private val sourceTap = SourceTap(source, this)

    override fun openSource(): Source {
        return sourceTap
    }

    /**
     * The header goes out through a buffered view of sinkTap, so once sinkTap is closed a later
     * call fails with IOException("closed"). Example: contentLength 5 gives byte 54, the digit
     * '6'.
     */
    override fun openSink(contentLength: Long): Sink {
        require(contentLength >= 0) { "contentLength < 0" }
        // The length goes out as one ASCII digit that counts the length byte itself but not the trailing CR.
        sinkTap.buffer().writeByte(49 + contentLength.toInt()).emit()
        if (log.isLoggable(Log.VERBOSE, null)) {
            log.rawLog(Log.VERBOSE, null, null, "Wrote content length ${contentLength + 1L} (excluding CR).")
        }
        return sinkTap
    }

    private class SinkTap(private val upstream: BufferedSink, private val codec: BenqExchangeCodec) : ForwardingSink(upstream) {

        private var closed = false

        override fun write(source: Buffer, byteCount: Long) {
            if (closed) throw IOException("closed")
            super.write(source, byteCount)
        }

        override fun flush() {
            if (closed) return
            super.flush()
        }

        /**
         * Writes the closing carriage return straight to upstream and flushes it, but leaves
         * upstream open. The frame is not complete until this runs, and later calls write nothing.
         */
        override fun close() {
            if (closed) return
            closed = true
            upstream.writeByte('\r'.toInt()).flush()
            if (codec.log.isLoggable(Log.VERBOSE, null)) {
                codec.log.rawLog(Log.VERBOSE, null, null, "Wrote carriage return.")
            }
        }

    }

    private class SourceTap(private val upstream: BufferedSource, private val codec: BenqExchangeCodec) : ForwardingSource(upstream) {

        private var closed = false
        private var headerRead = false
        private var contentLength = 0L
        private var bytesRead = 0L

        /**
         * Example with header '4' and byteCount 2: contentLength is 4 and bytesRead is 1. The
         * first call reads 2 bytes and the second reads 1, which reaches 4 and skips the CR. The
         * third call returns -1.
         */
        override fun read(sink: Buffer, byteCount: Long): Long {
            if (closed) throw IOException("closed")
            // Without the nonzero test this would match before the header is read, while both
            // counters are still zero.
            if (contentLength != 0L && bytesRead == contentLength) return -1L
            if (!headerRead) {
                headerRead = true
                if (codec.log.isLoggable(Log.VERBOSE, null)) {
                    codec.log.rawLog(Log.VERBOSE, null, null, "Reading raw response content length...")
                }
                // Subtracting 48 turns the ASCII digit into its value. Counting the header byte in
                // bytesRead lets one total cover both header and body.
                contentLength = upstream.readByte() - 48L
                bytesRead += 1L
                if (codec.log.isLoggable(Log.VERBOSE, null)) {
                    codec.log.rawLog(Log.VERBOSE, null, null, "Raw response content length is $contentLength")
                }
            }
            // The payload excludes the length byte, so header '6' allows at most 5 bytes in total.
            val readBytes = Math.min(byteCount, contentLength - bytesRead)
            if (codec.log.isLoggable(Log.VERBOSE, null)) {
                codec.log.rawLog(Log.VERBOSE, null, null, "Will read $readBytes bytes...")
            }
            val result = super.read(sink, readBytes)
            if (codec.log.isLoggable(Log.VERBOSE, null)) {
                codec.log.rawLog(Log.VERBOSE, null, null, "Read $result bytes.")
            }
            bytesRead += result
            if (bytesRead == contentLength) upstream.skip(1L) // Skip the CR at the end.
            return result
        }

        /**
         * Unlike SinkTap.close, this also closes the upstream source.
         */
        override fun close() {
            if (closed) return
            closed = true
            super.close()
        }

    }

}
