/*
 * Exposes the current values as state flows; each update takes a function of the current value and
 * returns a value of the same type.
 */
package io.torronix.vendor.philips.settings

import kotlinx.coroutines.flow.StateFlow

/**
 * The display menu's admin password and whether it is required.
 */
interface PhilipsAdminPasswordSettings {
    val adminPasswordFlow: StateFlow<String>

    val adminPasswordEnabledFlow: StateFlow<Boolean>

    suspend fun isEnabledSupported(): Boolean

    suspend fun updateAdminPassword(transform: (String) -> String): String

    suspend fun updateAdminPasswordEnabled(transform: (Boolean) -> Boolean): Boolean
}
