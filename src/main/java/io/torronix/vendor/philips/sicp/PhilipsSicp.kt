/*
 * Sends a command to a display and decodes its reply. The constructor takes the client, address
 * and ID providers from a Builder, and wraps the ID providers through Validation. execute builds
 * the request on the client's dispatcher, runs it through a RealCall, parses the body into a Reply
 * and logs it as ACK or NAK.
 */
package io.torronix.vendor.philips.sicp

import io.torronix.sicp.RealCall
import io.torronix.sicp.Request
import io.torronix.sicp.RequestBody
import io.torronix.sicp.SicpClient
import io.torronix.sicp.connection.Transmitter
import io.torronix.vendor.philips.sicp.util.Validation

import java.net.InetSocketAddress

import javax.inject.Provider

import kotlin.io.use

import kotlinx.coroutines.withContext

import okio.Buffer

import timber.log.Timber
import timber.log.Tree
import timber.log.debug
import timber.log.error
import timber.log.info

class PhilipsSicp(builder: Builder) {

    private val log: Tree = Timber.tagged("PhilipsSicp")

    class Builder {

        var client: SicpClient? = null

        var monitorIdProvider: Provider<Int?> = Provider { null }

        var groupIdProvider: Provider<Int?> = Provider { null }

        // This default throws only when get() is called, so a missing address shows up in execute,
        // not at construction.
        var addressProvider: Provider<InetSocketAddress> = Provider { error("addressProvider == null") }
    }

    /**
     * A missing client makes construction fail with IllegalStateException.
     */
    private val client: SicpClient = builder.client ?: error("client == null")

    private val addressProvider: Provider<InetSocketAddress> = builder.addressProvider

    private val monitorIdProvider: Provider<Int> =
        Validation.createMonitorIdProvider(builder.monitorIdProvider)

    private val groupIdProvider: Provider<Int> =
        Validation.createGroupIdProvider(builder.groupIdProvider)

    suspend fun execute(command: Command): Reply? {
        log.debug { "Executing $command..." }

        val request = withContext(client.dispatcher) {
            Request.Builder().apply {
                address = addressProvider.get()

                val monitorId = monitorIdProvider.get()

                val groupId = groupIdProvider.get()

                // The body is the monitor ID byte, then the group ID byte, then the command bytes:
                // IDs 1 and 0 ahead of command bytes AB give 01 00 AB.
                val content = Buffer().apply {
                    writeByte(monitorId)
                    writeByte(groupId)
                    write(command.toByteString())
                }

                val bytes = content.readByteString(content.size)

                log.info { "Request body for $command: $bytes" }

                body = RequestBody.create(bytes)
            }.build()
        }

        val call = RealCall(client, request, Transmitter(client.connector, client.communicator))

        var reply = call.getResponse().body?.use { body ->
            withContext(client.dispatcher) {
                // Reads the reply in the same order: monitor ID, group ID, then the remaining
                // bytes as data; use closes the body afterwards.
                body.source().run { Reply(readByte().toInt(), readByte().toInt(), readByteString()) }
            }
        }

        if (reply != null) {
            // Counts as NAK only if data starts with 0x00 and its second byte is not 0x06, the
            // same test Reply.assertSuccess uses.
            if (
                !(reply.data[0] == 0x00.toByte()
                    && reply.data[1] != 0x06.toByte())
            ) {
                // ACK
                log.info { "Reply to $command: $reply" }
            } else {
                // NAK
                log.error { "Reply to $command: $reply" }
            }
        } else {
            // A response with no body leaves reply null, and null is returned.
            log.info { "No reply to $command." }
        }

        return reply
    }
}
