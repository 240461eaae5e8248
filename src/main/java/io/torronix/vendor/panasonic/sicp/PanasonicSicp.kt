/*
 * Sends one command over SICP and returns the raw reply. The builder supplies the client and
 * address. execute encodes the command, runs a RealCall whose Transmitter uses the client's
 * connector and communicator, and reads the whole response body.
 */
package io.torronix.vendor.panasonic.sicp

import io.torronix.sicp.RealCall
import io.torronix.sicp.Request
import io.torronix.sicp.RequestBody
import io.torronix.sicp.SicpClient
import io.torronix.sicp.connection.Transmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import timber.log.Timber
import java.net.InetSocketAddress

class PanasonicSicp(builder: Builder) {

	private val logger = Timber.tagged("PanasonicSicp")

	/**
	 * Construction throws IllegalStateException if the builder has no client.
	 */
	private val client = builder.client ?: error("client == null")
	private val address = builder.address ?: error("address == null")

	suspend fun execute(command: Command): Reply {

		logger.d { "Executing $command..." }

		val sicpRequest = Request.Builder()
			.address(address)
			.body(Buffer().write(command.toCommandBytes()).readByteString().let {
				logger.i { "Request body for $command: $it" }
				RequestBody.create(it)
			})
			.build()

		// use closes the body even if reading fails. Replies marked as errors are only logged, so
		// callers must check them, for example with Reply.throwIfFailed.
		return RealCall(
			client,
			sicpRequest,
			Transmitter(
				client.connector,
				client.communicator
			)
		)
			.getResponse()
			.body!!
			.use { body ->
				withContext(Dispatchers.IO) {
					Reply(
						body.source().readByteString()
					)
				}
			}
			.also { reply ->
				if (reply.data.startsWith(Reply.errorMarker)) {
					logger.e { "Reply to $command: $reply" }
				} else {
					logger.i { "Reply to $command: $reply" }
				}
			}
	}

	class Builder {
		var client: SicpClient? = null
		val address: InetSocketAddress = InetSocketAddress.createUnresolved("localhost", 1024)
	}
}
