package io.torronix.vendor.philips.settings

/**
 * The display menu's network ADB switch.
 */
interface PhilipsNetworkAdbSettings {
    /** Stores [update] of the current value and returns the new value; unsupported displays throw. */
    suspend fun updateNetworkAdbEnabled(update: (Boolean) -> Boolean): Boolean
}
