/*
 * Opens a socket connection to one endpoint, serialized through the single permit of an
 * EndpointSemaphore.Single. connectImpl resolves the address, waits for the permit within the
 * connect timeout, sleeps out any remaining spacing since the last release, then creates and
 * connects the socket. The returned source and sink wrap the socket streams so that closing either
 * one releases the permit once and records the release time that the next caller's spacing is
 * measured from.
 */
package io.torronix.sicp.socket

import net.valroza.guard.SocketPermitCloser
import io.torronix.sicp.connection.Connection
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber
import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.SocketFactory

class SocketConnection(
	private val socketFactory: SocketFactory,
	private val semaphore: EndpointSemaphore.Single,
) : Connection() {

	internal var activeSocket: SocketPermitCloser?
		get() = socket as SocketPermitCloser?
		set(value) {
			socket = value
		}

	fun connectImpl(
		connectTimeout: Int,
		readTimeout: Int,
		writeTimeout: Int,
		endpoint: InetSocketAddress
	): Pair<BufferedSource, BufferedSink> {
		// Capture the hostname before resolving the address.
		val endpoint = if (endpoint.isUnresolved) {
			// Constructing a new InetSocketAddress from the host name attempts resolution; if that
			// fails the address stays unresolved and ResolvedSocketAddress throws.
			ResolvedSocketAddress(InetSocketAddress(endpoint.hostName, endpoint.port))
		} else {
			ResolvedSocketAddress(endpoint)
		}

		// This causes connectTimeout to encompass waiting for the channel to become available.
		if (!semaphore.connectPermit.tryAcquire(
				connectTimeout.toLong(),
				TimeUnit.MILLISECONDS
			)
		) {
			throw IOException("Timed out waiting for channel to $endpoint.")
		}

		run {
			// delay using remaining time between last socket connection 'closing' and new socket connection creation
			val sleepMilliseconds =
				semaphore.spacingMillis - (semaphore.clock.millis() - semaphore.lastReleaseTime.get())
			// Example: with 500 ms spacing and the last release 200 ms ago this gives a 300 ms
			// sleep; a zero or negative result means the gap has already passed.
			if (sleepMilliseconds > 0) {
				Timber.v { "Sleep for $sleepMilliseconds ms before connecting to $endpoint." }
				try {
					Thread.sleep(sleepMilliseconds)
				} catch (ie: InterruptedException) {
					// The permit is held but no socket exists yet, so it is released directly
					// without updating lastReleaseTime.
					semaphore.connectPermit.release()
					throw ie
				}
			}
		}

		val permitReleaser: () -> Unit = run {
			// The flag lets only the first call, from whichever close or failure path comes first,
			// record the time and release the permit; later calls do nothing.
			val completed = AtomicBoolean(false);
			{
				if (completed.compareAndSet(false, true)) {
					semaphore.lastReleaseTime.set(semaphore.clock.millis())
					semaphore.connectPermit.release()
				}
			}
		}
		val socket = try {
			socketFactory.createSocket()
				.also {
					it.soTimeout = readTimeout
					activeSocket = SocketPermitCloser(it, permitReleaser)
				}
		} catch (t: Throwable) {
			permitReleaser()
			throw t
		}
		try {
			socket.connect(endpoint.address, connectTimeout)
		} catch (ce: ConnectException) {
			permitReleaser()
			throw ConnectException("Failed to connect to $endpoint").initCause(ce)
		}
		try {
			return socket.run {
				val socketClosingSource = socket.source()
					.let {
						val source = it
						object : Source by it {
							private var closed = false
							override fun close() {
								if (closed) {
									return
								}
								closed = true
								source.close()
								permitReleaser()
							}
						}
					}
					.buffer()

				val socketClosingSink = socket
					.sink()
					.let {
						val sink = it
						object : Sink by it {
							private var closed = false
							override fun close() {
								if (closed) {
									return
								}
								closed = true
								sink.close()
								permitReleaser()
							}
						}
					}
					.buffer()

				// Okio timeouts are set in milliseconds, and a value of 0 means no timeout.
				socketClosingSource.timeout().timeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
				socketClosingSink.timeout().timeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)

				socketClosingSource to socketClosingSink
			}
		} catch (npe: NullPointerException) {
			// Report this specific NPE as an I/O failure.
			if ("throw with null exception" == npe.message) {
				throw IOException().initCause(npe)
			}
			throw npe
		}
	}

	companion object
}
