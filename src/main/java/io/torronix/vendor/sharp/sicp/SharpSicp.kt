/*
 * Sends commands as text to a middleware service through a lazily built exchange and wraps each
 * answer in a Reply. execute retries executeImpl only while the service reports it is still
 * initializing, with doubling delays between tries. executeImpl waits for the connection, sends
 * the text and logs the reply by outcome.
 */
package io.torronix.vendor.sharp.sicp

import android.content.Context
import android.os.Handler
import io.torronix.vendor.sharp.sicp.ipc.MiddlewareConnection
import io.torronix.vendor.sharp.sicp.ipc.MiddlewareExchange
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withTimeout
import sos.cc.injection.SharpSicpModule_ProvideSharpLooperFactory
import timber.log.Timber
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class SharpSicp(builder: Builder) {

	/**
	 * Construction throws IllegalStateException if the builder left this null, and the same holds
	 * for looperProvider.
	 */
	val context = builder.context ?: throw IllegalStateException("context == null")
	val looperProvider = builder.looperProvider ?: throw IllegalStateException("looperProvider == null")
	/**
	 * The looper and connection are created on first use, so constructing this object alone opens
	 * no connection.
	 */
	internal val exchange: MiddlewareExchange by lazy {
		val looper = looperProvider.get()
		MiddlewareExchange(
			MiddlewareConnection(context, Handler(looper)),
			context.contentResolver,
			context,
			looper
		)
	}
	private val logger = Timber.tagged(SharpSicp::class.java.simpleName)

	suspend fun execute(command: Command): Reply {
		return withTimeout(Duration.INFINITE) {
			flow {
				emit(executeImpl(command))
			}.retryWhen { cause, attempt ->
				if (cause is ServiceInitializingException && attempt < 3) {
					// Attempt 0 waits 1 s, attempt 1 waits 2 s and attempt 2 waits 4 s; a fourth
					// initialization failure is rethrown.
					val delayTime = INITIALIZE_BACKOFF_BASE_DELAY * 2.0.pow(attempt.toInt())
					delay(delayTime)
					true
				} else {
					false
				}
			}.first()
		}
	}

	private suspend fun executeImpl(command: Command): Reply {
		logger.d { "Executing $command..." }
		val request = command.toString()
		exchange.waitForConnection(5000)
		val response = Reply(
			exchange.execute(
				request
			)
		)
		if (response.isSuccess) {
			logger.i { "Reply to $command: $response" }
		} else {
			logger.e { "Reply to $command: $response" }
		}
		return response
	}

	class Builder {

		var context: Context? = null

		var looperProvider: SharpSicpModule_ProvideSharpLooperFactory? = null

	}

	companion object {
		private val INITIALIZE_BACKOFF_BASE_DELAY = 1.seconds
	}

}
