package sos.control.power

import kotlinx.coroutines.flow.Flow

public interface DisplayPower {

    /** Whether this implementation can switch the screen on this device. */
    public suspend fun canControl(): Boolean = true

    public suspend fun isScreenOn(): Boolean

    public suspend fun screenOn()

    public suspend fun screenOff(standby: Boolean = false)

    /**
     * FakeDisplayPower emits true after screenOn and false after screenOff.
     */
    public val screenState: Flow<Boolean> get() = observeScreenState()

    public suspend fun awaitScreenState(): Boolean

    public fun observeScreenState(): Flow<Boolean>

    /** Whether switching the screen may restart the device; none of the displays here does. */
    public suspend fun mayCauseReboot(): Boolean = false

    /** The display's actual state, where [isScreenOn] answers for a wrapper's own view. */
    public suspend fun queryState(): Boolean = isScreenOn()
}
