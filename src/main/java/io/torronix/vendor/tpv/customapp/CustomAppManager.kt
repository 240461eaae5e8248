/*
 * Checks whether the launcher can be set, and sets it to a given component.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName

/**
 * The display's "custom app" setting, which TPV/Philips firmware starts as the launcher.
 */
interface CustomAppManager {
    suspend fun canSetLauncher(): Boolean

    suspend fun setLauncher(name: ComponentName)
}
