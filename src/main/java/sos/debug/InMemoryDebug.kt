/*
 * Holds a debug-enabled flag in a StateFlow; enabled keeps the construction-time value for resets.
 */
package sos.debug

import kotlinx.coroutines.flow.MutableStateFlow

internal class InMemoryDebug(val enabled: Boolean) : Debug {

    val enabledState = MutableStateFlow(enabled)

    suspend fun setEnabled(enabled: Boolean) {
        enabledState.emit(enabled)
    }
}
