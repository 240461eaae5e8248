/*
 * Sends a SICP command to a monitor and decodes its reply. execute prefixes the command bytes with
 * the monitor ID as two ASCII digits and sends the request through a RealCall built on the
 * client's connector and communicator. It then reads the response body on the IO dispatcher into a
 * Reply whose first two bytes are the monitor ID and whose remaining bytes are its data.
 */
package io.torronix.vendor.benq.sicp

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

/**
 * This is BenQ adapter on [SicpClient] implementing SICP (Serial Interface Control Protocol).
 */
class BenqSicp(
	builder: Builder,
) {
	init {
		// The range keeps the ID to two digits, so "%02d" turns 7 into "07".
		check(builder.monitorId in 1..99) { "monitorId ${builder.monitorId} out of range 1..99" }
	}

	private val logger = Timber.tagged("BenqSicp")
	private val client = checkNotNull(builder.client) { "client == null" }
	val address = checkNotNull(builder.address) { "address == null" }
	private val monitorId = builder.monitorId

	suspend fun execute(command: Command) = run {
		logger.d { "Executing $command..." }
		val request = Request.Builder()
			.address(address)
			.body(with(Buffer()) {
				writeString("%02d".format(monitorId), Charsets.US_ASCII)
				write(command.encode())
				val body = this
					.readByteString(size)
				logger.i { "Request body for command $command: $body" }
				RequestBody.create(body)
			}).build()
		val call = RealCall(
			client,
			request,
			Transmitter(client.connector, client.communicator)
		)
		// A null response body makes execute return null and log that there was no reply; parseInt
		// throws if the first two bytes are not digits.
		call.getResponse().body?.use { body ->
			withContext(Dispatchers.IO) {
				body.source().run {
					Reply(
						monitorId = Integer.parseInt(readByteString(2).string(Charsets.US_ASCII)),
						data = readByteString()
					)
				}
			}
		}?.also { reply ->
			if (reply.success)
				logger.i { "Reply to $command: $reply" }
			else
				logger.e { "Reply to $command: $reply" }
		}.also {
			if (it == null) logger.i { "No reply to $command." }
		}
	}

	class Builder {

		var client: SicpClient? = null

		val address: InetSocketAddress = InetSocketAddress.createUnresolved("localhost", 4660)

		val monitorId = 1
	}
}
