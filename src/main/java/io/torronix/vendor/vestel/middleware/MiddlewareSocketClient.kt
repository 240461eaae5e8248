/*
 * Sends text commands to a local service over TCP and returns its one-line reply, using a fresh
 * socket on MIDDLEWARE_PORT for each command. The Vestel service is started on construction and
 * again in waitForConnection; exchanges run on the IO dispatcher, one at a time.
 */
package io.torronix.vendor.vestel.middleware

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import javax.net.SocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class MiddlewareSocketClient(private val context: Context) : BaseMiddlewareManager() {
	
	private val ioDispatcher = Dispatchers.IO
	private val mutex = Mutex()

	init {
		// Start the Vestel service right away; the result is not checked here.
		context.startService(Intent().setComponent(serviceComponent))
	}

	override suspend fun sendCommand(command: String): String {
		return withContext(ioDispatcher) {
			// The mutex queues concurrent callers so only one exchange is ever open.
			mutex.withLock {
				withTimeout(COMMUNICATION_TIMEOUT) {
					// use closes the socket on reply, exception or timeout; the 5000 ms soTimeout
					// also makes a stalled read throw.
					SocketFactory.getDefault().createSocket("localhost", MIDDLEWARE_PORT).use { socket ->
						socket.soTimeout = COMMUNICATION_TIMEOUT.toInt()

						coroutineScope {
							// Start reading before the command is written so the reply is not missed.
							val responseJob = async {
								socket.getInputStream().reader().buffered().readLine()
							}

							socket.getOutputStream().bufferedWriter().apply {
								write(command)
								write('\n'.code)
								flush()
							}

							responseJob.await()
						}
					}
				}
			}
		}
	}

	override suspend fun waitForConnection(attempt: Int) {
		val result = context.startService(Intent().setComponent(serviceComponent))
		// startService returns null when the component cannot be found, which is treated as fatal.
		if (result == null) {
			throw IllegalStateException("Failed to start Vestel service.")
		}
	}

	companion object {
		const val MIDDLEWARE_PORT = 1986
		const val COMMUNICATION_TIMEOUT = 5000L

		val serviceComponent = ComponentName(
			"com.vestel.testtoollan",
			"com.vestel.testtoollan.TesttoolService",
		)
	}
}
