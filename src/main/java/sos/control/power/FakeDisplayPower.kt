/*
 * In-memory DisplayPower whose screenOn and screenOff set a state flow that starts as true, and
 * whose screenState and awaitScreenState read that same flow.
 */
package sos.control.power

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

public class FakeDisplayPower : DisplayPower {

    private val state = MutableStateFlow(true)

    /**
     * Overridden so the interface's default getter, which calls observeScreenState, is never
     * reached.
     */
    override val screenState: Flow<Boolean> get() = state.asStateFlow()

    override suspend fun isScreenOn(): Boolean = true

    override suspend fun screenOn() {
        state.emit(true)
    }

    override suspend fun screenOff(standby: Boolean) {
        state.emit(false)
    }

    override suspend fun awaitScreenState(): Boolean {
        return state.first()
    }

    override fun observeScreenState(): Flow<Boolean> {
        throw UnsupportedOperationException()
    }
}
