/*
 * Pairs an optional version with a suspending step that produces the installable file.
 */
package io.torronix.dm.installer.app.available

import io.torronix.dm.installer.version.Version
import java.io.File

/**
 * A bundled app: its version and the APK file made ready for installing.
 */
interface AvailableApp {
    val version: Version?

    suspend fun prepareApk(): File
}
