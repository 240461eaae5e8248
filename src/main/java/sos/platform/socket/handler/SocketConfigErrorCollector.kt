/*
 * For each incoming value, which is otherwise ignored, fetches the socket config from the handler
 * and emits it downstream. A ConnectionError is logged with its cause chain and passed to the
 * connection error listener, and nothing is emitted. A failure inside that listener is only
 * logged. Any other failure is logged and emitted as null.
 */
package sos.platform.socket.handler

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import sos.platform.socket.config.SocketConfig
import timber.log.Timber

internal class SocketConfigErrorCollector(
	private val handler: SocketHandler2,
	private val downstream: FlowCollector<SocketConfig?>,
) : FlowCollector<Long> {

	override suspend fun emit(value: Long) {
		try {
			val config = handler.awaitSocketConfig()
			downstream.emit(config)
		} catch (connState: ConnectionError) {
			handler.logger.w("Failed to fetch socket config. Connection error.${"\n" +
				generateSequence<Throwable>(connState) { it.cause }.joinToString("\n\tCaused by: ")}"
			)
			runCatching {
				handler.connectionErrorListener.onConnectionError(connState)
			}.onFailure {
				handler.logger.e(it, "Error while handling socket config connection error.")
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Timber.e(e, "Failed to fetch socket config.")
			downstream.emit(null)
		}
	}
}
