/*
 * Publishes the running accessibility service through a shared static state flow, and its
 * connection status through a per-instance flow. Each value is set by a lifecycle-scoped coroutine
 * and reset in a finally block when that scope is cancelled. connectedInstanceFlow joins the two,
 * so collectors see the instance only while it is both created and connected. requireInstance
 * checks the same condition synchronously.
 */
package sos.a11y.service

import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class SosAccessibilityService : LocalListenableAccessibilityService() {

    override fun onCreate() {
        super.onCreate()

        // Publish this instance for as long as the service lifecycle is alive.
        lifecycle.coroutineScope.launch {
            instanceState.value = this@SosAccessibilityService
            try {
                // Suspends until the lifecycle scope is cancelled, so the finally block runs
                // exactly at teardown.
                awaitCancellation()
            } finally {
                instanceState.value = null
            }
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()

        // Mark the service as connected until the lifecycle ends.
        lifecycle.coroutineScope.launch {
            connectedState.value = true
            try {
                awaitCancellation()
            } finally {
                connectedState.value = false
            }
        }
    }

    /**
     * Held per instance, so each new instance starts as not connected.
     */
    private val connectedState = MutableStateFlow(false)
    private val connectedStateFlow: StateFlow<Boolean> = connectedState.asStateFlow()

    companion object {
        private val instanceState = MutableStateFlow<SosAccessibilityService?>(null)
        private val instanceFlow: StateFlow<SosAccessibilityService?> = instanceState.asStateFlow()

        // Emits the current instance only while it is connected, otherwise null.
        @OptIn(ExperimentalCoroutinesApi::class)
        val connectedInstanceFlow: Flow<SosAccessibilityService?> = instanceFlow.flatMapLatest { instance ->
            val connectedFlow = instance?.connectedStateFlow
            // flatMapLatest drops the previous instance's connection flow whenever a new instance,
            // or null, is published.
            when {
                instance == null || connectedFlow == null -> flowOf(null)
                else -> connectedFlow.map { connected ->
                    if (connected) instance else null
                }
            }
        }.distinctUntilChanged()

        // checkNotNull throws IllegalStateException when there is no instance or it is not yet
        // connected.
        fun requireInstance(): SosAccessibilityService =
            checkNotNull(instanceFlow.value.takeIf { it?.connectedStateFlow?.value == true })
    }
}
