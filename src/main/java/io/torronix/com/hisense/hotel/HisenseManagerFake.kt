/*
 * Reports readiness from a private flow that starts true and is never changed here, so isReady
 * returns true and awaitReady returns at once.
 */
package io.torronix.com.hisense.hotel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

abstract class HisenseManagerFake : HisenseManagerApi {

    private val state = MutableStateFlow(true)

    override fun isReady(): Boolean {
        return state.value
    }

    override suspend fun awaitReady() {
        state.first { it == true }
    }

}
