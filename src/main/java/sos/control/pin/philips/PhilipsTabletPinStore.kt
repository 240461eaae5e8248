package sos.control.pin.philips

import io.torronix.vendor.philips.settings.PhilipsAdminPasswordSettings

/**
 * Keeps the PIN in the display menu's admin password setting.
 */
class PhilipsTabletPinStore(
    val settings: PhilipsAdminPasswordSettings
) {

    suspend fun storePin(pin: String) {
        settings.updateAdminPassword { pin }
    }
}
