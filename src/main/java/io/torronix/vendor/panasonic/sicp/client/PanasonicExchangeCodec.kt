/*
 * Frames one request and one response on an open socket. The sink writes the prefix when opened
 * and the suffix when closed. The source skips the prefix once, then yields bytes until the suffix
 * appears. Closing the sink flushes but leaves the socket stream open for the response.
 */
package io.torronix.vendor.panasonic.sicp.client

import io.torronix.sicp.connection.BaseExchangeCodec
import io.torronix.sicp.socket.SocketConnection
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Sink
import okio.Source
import okio.buffer
import timber.log.Timber
import java.io.IOException

class PanasonicExchangeCodec(
	connection: SocketConnection,
	bufferedSource: BufferedSource,
	bufferedSink: BufferedSink,
	private val prefix: ByteString,
	private val suffix: ByteString
) : BaseExchangeCodec(connection) {

	private val logger = Timber.tagged("PanasonicExchangeCodec")

	private val sink = object : ForwardingSink(bufferedSink) {

		private var closed = false

		override fun write(source: Buffer, byteCount: Long) {
			if (closed) throw IOException("closed")

			super.write(source, byteCount)
		}

		override fun flush() {
			if (closed) return

			super.flush()
		}

		// Repeated closes do nothing, so the suffix is written only once.
		override fun close() {
			if (closed) return
			closed = true

			// Append suffix.
			bufferedSink.write(suffix)
			bufferedSink.flush()
			logger.v { "Written request suffix $suffix." }
		}
	}

	override fun openSink(contentLength: Long): Sink {
		// Prepend prefix.
		sink.buffer().write(prefix).emit()
		logger.v { "Written request prefix $prefix." }

		return sink
	}

	private val source = object : ForwardingSource(bufferedSource) {

		/**
		 * Whether prefix was already dropped?
		 *
		 * If prefix has zero length there is no prefix to drop and so we consider it already dropped.
		 */
		private var prefixDropped = prefix.size == 0
		private var exhausted = false
		private var closed = false

		override fun read(sink: Buffer, byteCount: Long): Long {
			if (closed) throw IOException("closed")
			if (exhausted) return -1

			// The prefix is skipped only on the first read, and its contents are not compared with
			// prefix.
			if (!prefixDropped) {
				prefixDropped = true
				logger.v { "Dropping response prefix of length ${prefix.size}." }

				// Drop prefix bytes.
				bufferedSource.skip(prefix.size.toLong())
			}

			// indexOf reads ahead until it finds the suffix or the stream ends. Once the suffix is
			// found, only the bytes before it are passed on, and later reads return -1. For
			// example, with suffix CR and buffered ABC followed by CR, index 3 yields ABC. The
			// suffix itself stays unconsumed.
			return when (val suffixIndex = bufferedSource.indexOf(suffix).also { logger.v { "Index of suffix = $it" } }) {
				-1L -> {
					super.read(sink, byteCount)
				}
				else -> {
					exhausted = true
					logger.v { "Dropping response suffix of length ${suffix.size}." }
					// Read only up to the suffix.
					super.read(sink, suffixIndex)
				}
			}
		}

		override fun close() {
			if (closed) return
			closed = true

			super.close()
		}
	}

	override fun openSource(): Source = source

	class Factory(
		val prefix: ByteString,
		val suffix: ByteString
	)
}
