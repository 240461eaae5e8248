/*
 * Implementers supply isReady; ensureReady throws IllegalStateException when not ready, and
 * awaitReady polls it every 100 ms.
 */
package io.torronix.com.hisense.hotel

import kotlinx.coroutines.delay

interface HisenseManagerApi {

    fun isReady(): Boolean

    fun ensureReady() {
        check(isReady())
    }

    suspend fun awaitReady() {
        while (!isReady()) {
            delay(100)
        }
    }

}
