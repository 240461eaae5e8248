/*
 * Frames request and reply bytes for BaseExchangeCodec over a socket connection. openSink writes a
 * length byte into RequestSink, the caller then writes the body, and closing that sink appends an
 * XOR checksum and pushes the whole frame to the socket sink. RequestSink records the second and
 * third bytes it sees in requestFirstByte and requestSecondByte. getContentLength and the timeout
 * reply of ResponseSource both read those values, so the request must be written before either is
 * used. ResponseSource strips the reply's length byte and checksum, checks the checksum, and hands
 * only the body to the caller.
 */
package io.torronix.vendor.philips.sicp.client

import io.torronix.sicp.connection.BaseExchangeCodec
import io.torronix.sicp.okio.InterceptingSink
import io.torronix.sicp.okio.InterceptingSource
import io.torronix.sicp.socket.SocketConnection
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import timber.log.Timber
import timber.log.v

internal class PhilipsExchangeCodec(connection: SocketConnection, source: BufferedSource, sink: BufferedSink) : BaseExchangeCodec(connection) {
    /**
     * Fixed at true, so a timeout while waiting for the reply's length byte yields the synthetic
     * reply below instead of being rethrown.
     */
    private val returnSyntheticOnTimeout = true
    private val logger = Timber.tagged("PhilipsExchangeCodec")
    /**
     * Stays -1 until RequestSink sees the request's second byte; the byte is stored as a signed
     * Int.
     */
    private var requestFirstByte = -1
    private var requestSecondByte = -1
    /**
     * Holds request bytes until publish sends them; RequestSink hands it to InterceptingSink and
     * appends the checksum to it directly.
     */
    private val requestBuffer = Buffer()

    private val source = ResponseSource(source)
    private val sink = RequestSink(sink)

    override fun getContentLength(): Long {
        if (requestFirstByte == -1 || requestSecondByte == -1) throw ProtocolException("Request not finished yet.")
        // Both bytes are recorded once three bytes have gone through RequestSink, not only at
        // close. Example: 0x01 then 0x00 gives -1, while a first byte of 0x00 or a nonzero second
        // byte gives 0.
        return if (requestFirstByte != 0x00 && requestSecondByte == 0x00) -1 else 0
    }

    override fun openSource(): Source = source

    override fun openSink(contentLength: Long): Sink {
        require(contentLength >= 0) { "contentLength < 0" }
        val sink = sink

        sink.buffer().apply {
            // The length counts itself and the trailing checksum as well as the body, so a 3-byte
            // body gives 5. It passes through RequestSink, so it is byte 1 in intercept and part
            // of the checksum, and it reaches the socket only on a later flush or close.
            writeByte(contentLength.toInt() + 2)
            emit()
        }

        logger.v { "Wrote content length ${contentLength + 2} to buffer." }

        return sink
    }

    private inner class RequestSink(private val downstream: BufferedSink) : InterceptingSink(requestBuffer) {
        private var bytesWritten = 0
        private var checksum = 0x00.toByte()
        private var finished = false
        private var closed = false

        /**
         * XORs every request byte into the checksum; bytes 2 and 3 (after the length byte) are the
         * monitor ID and group ID, which decide whether a reply is expected.
         */
        override fun intercept(bytes: Byte) {
            checksum = (checksum.toInt() xor bytes.toInt()).toByte()
            bytesWritten++
            if (bytesWritten == 2) {
                requestFirstByte = bytes.toInt()
            } else if (bytesWritten == 3) {
                requestSecondByte = bytes.toInt()
            }
        }

        override fun write(source: Buffer, byteCount: Long) {
            if (closed) throw IOException("closed")
            if (finished) throw ProtocolException("Request is already finished.")

            super.write(source, byteCount)
        }

        override fun flush() {
            if (closed) return

            // Sends what is buffered so far without the checksum; only close completes the frame.
            publish()
        }

        override fun close() {
            if (closed) return
            // closed is set before the finished check, so a second close returns early instead of
            // throwing.
            closed = true

            if (finished) throw ProtocolException("Request is already finished.")
            finished = true

            // Written straight to requestBuffer, bypassing intercept, so the checksum byte is not
            // folded into itself.
            requestBuffer.writeByte(checksum.toInt())

            logger.v { "Wrote checksum 0x%02X to buffer.".format(checksum) }

            publish()
        }

        private fun publish() {
            Timber.v { "Publishing ${requestBuffer}..." }
            // Moves every buffered byte downstream, which leaves requestBuffer empty for later
            // flushes.
            downstream.write(requestBuffer, requestBuffer.size)
            downstream.flush()
        }
    }

    private inner class ResponseSource(so: BufferedSource) : InterceptingSource(so) {
        /**
         * Set once the checksum is checked or a synthetic reply is returned; later reads then
         * return -1.
         */
        private var exhausted = false
        private var closed = false
        /**
         * Reply bytes are staged here so the length and checksum bytes can be kept out of what the
         * caller receives.
         */
        private val buffer = Buffer()
        private var headerRead = false

        private var checksum = 0x00.toByte()
        /**
         * Total frame size taken from the first reply byte, counting the length byte and the
         * checksum; bytesRead counts the length byte too.
         */
        private var contentLength = 0L
        private var bytesRead = 0L

        /**
         * XORs every reply byte read, from the length byte on, into the checksum.
         */
        override fun intercept(bytes: Byte) {
            checksum = (checksum.toInt() xor bytes.toInt()).toByte()
        }

        override fun read(sink: Buffer, byteCount: Long): Long {
            if (closed) throw IOException("closed")
            if (exhausted) return -1

            if (!headerRead) {
                headerRead = true
                try {
                    logger.v { "Reading raw response content length..." }

                    val headerBytes = super.read(buffer, 1)
                    // The length byte is consumed here, so the caller never sees it, although
                    // intercept has already XORed it into checksum.
                    contentLength = buffer.readByte().toLong()

                    logger.v { "Raw response content length is $contentLength" }
                    bytesRead += headerBytes
                } catch (timeout: SocketTimeoutException) {
                    if (!returnSyntheticOnTimeout) throw timeout

                    exhausted = true
                    logger.v { "Timed out. Will return synthetic NAV response..." }

                    // The synthetic reply echoes the two recorded request bytes, so a request must
                    // have been written first.
                    if (requestFirstByte == -1 || requestSecondByte == -1) throw ProtocolException("Request not finished yet.")

                    val array = byteArrayOf(
                        requestFirstByte.toByte(),
                        requestSecondByte.toByte(),
                        0x00,
                        0x18,
                    )
                    // Here `sink` is the caller's read target, not the codec's RequestSink; this
                    // reply has no length byte or checksum.
                    sink.write(array)
                    return array.size.toLong()
                }
            }

            // Reads stop at the byte before the checksum: with contentLength 6 and only the length
            // byte read, at most 4 bytes are requested.
            val effectiveByteCount = minOf(byteCount, contentLength - bytesRead - 1)

            logger.v { "Will read $effectiveByteCount bytes..." }
            val bytesReadNow = super.read(buffer, effectiveByteCount)
            logger.v { "Read $bytesReadNow bytes." }

            bytesRead += bytesReadNow
            if (bytesRead == contentLength - 1) {
                // The snapshot is taken before the checksum byte is read, because reading that
                // byte also XORs it into checksum.
                val calculatedChecksum = checksum
                super.read(buffer, 1) // Read trailing checksum byte to buffer.

                if (calculatedChecksum != buffer[buffer.size - 1]) throw ProtocolException("Checksum mismatch.")
                exhausted = true

                // Hands over everything except the trailing checksum; the local named checksum
                // holds the byte count, and that count is returned.
                val checksum = buffer.read(sink, buffer.size - 1)
                buffer.clear()
                return checksum
            } else {
                // Mid-frame reads pass staged body bytes straight through, since no checksum byte
                // is in buffer yet.
                return buffer.read(sink, byteCount)
            }
        }

        override fun close() {
            if (closed) return
            closed = true
            super.close()
        }
    }
}
