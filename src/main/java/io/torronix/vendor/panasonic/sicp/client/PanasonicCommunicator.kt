/*
 * Performs the connection handshake. It parses the peer's greeting for a protocol name and a
 * security flag, and answers a challenge when security is on. It then builds a
 * PanasonicExchangeCodec whose framing bytes depend on the protocol. Credentials are fetched from
 * authenticator only when a challenge arrives.
 */
package io.torronix.vendor.panasonic.sicp.client

import io.torronix.sicp.Communicator
import io.torronix.sicp.connection.ExchangeCodec
import io.torronix.sicp.socket.SocketConnection
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import timber.log.Timber
import java.net.ProtocolException

/**
 * @param authenticator Provides credentials on demand
 */
class PanasonicCommunicator(
	val authenticator: () -> Credentials
) : Communicator {

	private val logger = Timber.tagged("PanasonicCommunicator")

	override fun createExchangeCodec(
		connection: SocketConnection,
		source: BufferedSource,
		sink: BufferedSink
	): ExchangeCodec {

		// The protocol name is everything before the first space. A name that is not a Protocol
		// constant is rethrown as a ProtocolException.
		val protocol = source.readUtf8(source.indexOf(' '.code.toByte())).let { protocolString ->
			try {
				Protocol.valueOf(protocolString)
			}
			catch (e: IllegalArgumentException) {
				throw ProtocolException("Unknown protocol: $protocolString")
			}
		}
			.also { logger.v { "Established $it protocol." } }

		source.skip(1) // " "

		// One digit follows, and only 1 enables security.
		val securityEnabled = (source.readUtf8(1).toInt() == 1)
			.also { logger.v { "Security enabled = $it" } }

		if (securityEnabled) {
			source.skip(1)

			// The challenge is read up to the carriage return but not including it. In the secure
			// case, the skip after this block consumes that carriage return.
			val challenge = source.readUtf8(source.indexOf('\r'.code.toByte())).also { logger.v { "Challenge = $it" } }

			val response = protocol.computeResponse(challenge, authenticator()).also { logger.v { "Response = $it" } }

			sink.writeUtf8(response)
		}

		source.skip(1)

		val codecFactory = when (protocol) {
			Protocol.PDPCONTROL -> {
				PanasonicExchangeCodec.Factory(
					ByteString.of(2), // STX
					ByteString.of(3, 13) // ETX, CR
				)
			}
			Protocol.NTCONTROL -> {
				PanasonicExchangeCodec.Factory(
					"00".encodeUtf8(),
					ByteString.of(13) // CR
				)
			}
		}

		return PanasonicExchangeCodec(
			connection,
			source,
			sink,
			codecFactory.prefix,
			codecFactory.suffix
		)
	}
}
