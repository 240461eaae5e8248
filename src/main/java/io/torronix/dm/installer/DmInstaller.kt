/*
 * A single suspending call, keyed by package name and a VersionRange, plus Int flags.
 */
package io.torronix.dm.installer

import io.torronix.dm.installer.version.VersionRange

/**
 * Installs a bundled companion app when the installed version is older than the bundled one.
 */
interface DmInstaller {
    suspend fun ensurePackageInstalled(packageName: String, versionRange: VersionRange, flags: Int)
}
