/*
 * Backs PinManager with a Philips tablet PIN store: checks and reads compare against the current
 * admin password value, writes go through the store, and every write then signals pinChanges
 * subscribers.
 */
package sos.control.pin

import io.torronix.vendor.philips.settings.SettingsPhilipsAdminPasswordSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import sos.control.pin.philips.PhilipsTabletPinStore

class StupidPinManager(
    val pinStore: PhilipsTabletPinStore
) : PinManager {

    /**
     * No replay, so subscribers that join later never see earlier changes.
     */
    private val changes = MutableSharedFlow<Unit>()
    override fun pinChanges(): Flow<*> = changes.asSharedFlow()

    override fun canCheckPin(): Boolean = true

    override suspend fun checkPin(pin: String): Boolean =
        getPin() == pin

    override fun canGetPin(): Boolean = true

    /**
     * A missing password reads as empty, so checkPin("") then passes and isPinSet returns false.
     */
    override suspend fun getPin(): String =
        (pinStore.settings as SettingsPhilipsAdminPasswordSettings).adminPasswordFlow.first()

    override fun canSetPin(): Boolean = true

    override suspend fun setPin(pin: String) {
        pinStore.storePin(pin)
        // Emits only after the store call returns, so a failed store signals nothing.
        changes.emit(Unit)
    }

    // Clears the PIN only for a caller that knows it.
    override suspend fun clearPin(pin: String) {
        require(checkPin(pin)) { "wrong pin" }
        // Clearing writes the empty string, which isPinSet treats as unset.
        setPin("")
    }

    override suspend fun isPinSet(): Boolean =
        getPin() != ""
}
