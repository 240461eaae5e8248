/*
 * Checks readiness at once, throwing IllegalStateException, or suspends and polls every 100 ms
 * until ready.
 */
package io.torronix.com.hisense.hotel

import kotlinx.coroutines.delay

object HisenseManagerReady {

	fun requireReady(api: HisenseManagerApi) {
		check(api.isReady()) { "not ready" }
	}

	suspend fun awaitReady(api: HisenseManagerApi) {
		while (!api.isReady()) {
			delay(100)
		}
	}
}
