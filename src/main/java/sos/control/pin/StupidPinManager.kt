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
     * No replay, so collectors only see changes made after they subscribe.
     */
    private val changes = MutableSharedFlow<Unit>()
    override val pinFlow: Flow<*> = changes.asSharedFlow()

    override val canCheckPin = true

    override suspend fun checkPin(pin: String): Boolean =
        getPin() == pin

    override val canGetPin = true

    /**
     * A missing password reads as empty, so checkPin("") then passes and isSecure returns false.
     */
    override suspend fun getPin(): String =
        (pinStore.settings as SettingsPhilipsAdminPasswordSettings).passwordFlow.first() ?: ""

    override val canSetPin = true

    override suspend fun setPin(pin: String) {
        pinStore.storePin(pin)
        // Emitted after storing, so collectors that call getPin see the new value.
        changes.emit(Unit)
    }

    override suspend fun setPinUntrusted(pin: String) {
        setPin(pin)
    }

    override suspend fun isSecure(): Boolean =
        getPin() != ""
}
