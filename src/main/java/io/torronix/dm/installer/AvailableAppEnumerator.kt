/*
 * A single suspending lookup returning an AvailableApp, whose prepareApk then gives the APK to
 * install.
 */
package io.torronix.dm.installer

import io.torronix.dm.installer.app.available.AvailableApp
import io.torronix.dm.installer.version.VersionRange

/**
 * Finds the newest bundled app in range for a platform signature alias (null: apps bundled without
 * one); none throws NoSuchElementException.
 */
interface AvailableAppEnumerator {
    suspend fun findAvailableApp(appId: String, versionRange: VersionRange, hardwareId: String?): AvailableApp
}
