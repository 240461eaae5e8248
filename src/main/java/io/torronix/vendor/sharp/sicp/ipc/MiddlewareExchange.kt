package io.torronix.vendor.sharp.sicp.ipc

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.provider.Settings
import io.torronix.vendor.sharp.sicp.ServiceInitializingException
import io.torronix.vendor.sharp.sicp.UnselectedMonitorControlException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import timber.log.e
import timber.log.v
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeoutException

internal class MiddlewareExchange(
	val connection: MiddlewareConnection,
	val contentResolver: ContentResolver,
	val context: Context,
	looper: Looper,
) {
	private val log = Timber.tagged("SharpMiddlewareExchange")

	/** This [Messenger] encapsulates the response handler. */
	private val messenger = Messenger(ResponseHandler(looper))

	/** Conveys the serial command response in a thread-safe way. */
	private val responseQueue = LinkedBlockingQueue<Result<String>>(1)

	/** To be acquired while the given command is running to prevent confusing the responses. */
	private val mutex = Mutex()

	init {
		connection.bind()
	}

	/** Selects how commands other than "CTLS" are sent to the Middleware service. */
	private val middlewareVersion = 2

	/**
	 * Executes the given [command] via Middleware and returns the response.
	 */
	@Throws(UnselectedMonitorControlException::class, ServiceInitializingException::class)
	suspend fun execute(command: String): String {
		val response = executeImpl(command)
		return when (response) {
			"INITIALIZING" -> {
				val service = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
					.getRunningServices(Integer.MAX_VALUE)
					.firstOrNull { it.service == synchronized(connection.lock) { connection.intent.component } }
				// Only nudges a service that runs but was not started, and only after 60 000 ms of
				// uptime.
				val exception = if (service != null && !service.started && SystemClock.elapsedRealtime() > 60L * 1000) {
					runCatching {
						// startService returns null when the service cannot be found, which turns
						// into the cause below.
						check(context.startService(connection.serviceIntent()) != null)
					}.exceptionOrNull()
				} else {
					null
				}
				// An INITIALIZING reply always throws, with any start failure attached as the
				// cause.
				throw ServiceInitializingException(exception)
			}
			else -> response
		}
	}

	/**
	 * [execute] without retrying error response.
	 */
	@Throws(UnselectedMonitorControlException::class)
	private suspend fun executeImpl(command: String): String = mutex.withLock {
		check(connection.isConnected()) { "Not connected." }
		// take() blocks the thread until a final reply, so the wait runs on the IO dispatcher.
		withContext(Dispatchers.IO) {
			log.v { "Sending $command..." }

			// Construct a message to send to the Middleware service.
			val request: Message
			if (command.startsWith("CTLS")) {
				// Send "CTLS" via an RPC.
				request = Message.obtain().apply {
					what = 2
					data = Bundle().apply {
						putString(
							"middleware_cmd",
							command
						)
					}
				}
			} else {
				when (middlewareVersion) {
					2 -> {
						// Just pass the command to the Middleware service.
						request = Message.obtain().apply {
							what = 2
							data = Bundle().apply {
								putString(
									"middleware_cmd",
									command
								)
							}
						}
					}
					16 -> {
						// Create an extended request, checking the telnet setting first.
						if (Settings.System.getString(contentResolver, "topaz_l_telnet_status") == "ON") {
							throw UnselectedMonitorControlException()
						}
						request = Message.obtain().apply {
							what = 16
							arg1 = 0x10 // Middleware version
							arg2 = SystemClock.elapsedRealtime().toInt() // seq ID
							obj = Bundle().apply {
								putInt("type", 1)
								putString("serial_cmd", command)
							}
						}
					}
					else -> TODO()
				}
			}

			// Set the reply-to messenger and send the request.
			request.replyTo = messenger
			connection.getService()
				.send(request)

			log.v { "Waiting for response..." }

			// Wait for the response.
			responseQueue.take()
		}
			.getOrThrow()
	}

	suspend fun waitForConnection(timeout: Int) {
		if (connection.isConnected()) {
			return
		}
		connection.bind()
		// The timeout is in milliseconds on the elapsedRealtime clock, polled every 100 ms.
		val deadline = SystemClock.elapsedRealtime() + timeout
		while (true) {
			if (SystemClock.elapsedRealtime() >= deadline) {
				throw TimeoutException()
			}
			delay(100L)
			if (connection.isConnected()) {
				break
			}
		}
	}

	private inner class ResponseHandler(looper: Looper) : Handler(looper) {
		override fun handleMessage(msg: Message) {
			// A "what" of 1 carries the reply in data, and 5 carries it in a Bundle obj.
			val response = when (msg.what) {
				1 -> msg.data.getString("middleware_return")
				5 -> {
					msg.obj.let { it as Bundle }
						.getString("response")
				}
				else -> {
					// Debugging data.
					msg.data
						?.keySet()
					msg.obj
						?.let { it as? Bundle }
						?.keySet()
					// Unexpected replies fail the pending call, and are dropped when no lock is held.
					if (mutex.isLocked) {
						responseQueue.offer(Result.failure(IllegalStateException("Unexpected response: $msg")))
					}
					return
				}
			}

			// To aid debugging, check for mishandled responses.
			if (!mutex.isLocked) {
				log.e(IllegalStateException("Lock not held.")) { "Dropping response: $response" }
				return
			}

			// Normal error response.
			if (response == "UNSELECTED") {
				responseQueue.offer(Result.failure(UnselectedMonitorControlException()))
				return
			}

			// Synthetic error response.
			if (response == null) {
				// Report success with "ERR" so the waiting call returns instead of blocking.
				log.e(NullPointerException()) { "Reporting synthetic error response..." }
				responseQueue
					.offer(Result.success("ERR"))
				return
			}

			// "WAIT" - Not the final response.
			if (response == "WAIT") {
				// The caller keeps blocking on take() until a later, final reply arrives.
				log.v { "Waiting..." }
				return
			}

			// Normal response.
			log.v { "Response: $response" }
			responseQueue.offer(Result.success(response))
		}
	}
}
