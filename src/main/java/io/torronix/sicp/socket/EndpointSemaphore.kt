package io.torronix.sicp.socket

import io.torronix.sicp.Clock
import io.torronix.sicp.toCheckedMillis
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Single lets one connection attempt run at a time and keeps spacingMillis between one release of
 * the permit and the next connect.
 */
sealed class EndpointSemaphore {
	class Single(
		val clock: Clock,
		spacing: Int,
		unit: TimeUnit
	) : EndpointSemaphore() {

		/** Minimal spacing between initiating [connectPermit].release() and [connectPermit].acquire(). */
		val spacingMillis = toCheckedMillis("connectionSpacing", spacing, unit)

		/** Time of calling [connectPermit].release() or 0 if never released */
		val lastReleaseTime = AtomicLong(0)

		/** Singleton semaphore supports at most one concurrent connection attempt at the time */
		val connectPermit = Semaphore(1)
	}
}
