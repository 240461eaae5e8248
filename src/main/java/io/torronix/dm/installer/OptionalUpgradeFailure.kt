/*
 * Reports a failed upgrade, naming the package and both versions in its message; the range is not
 * stored.
 */
package io.torronix.dm.installer

import io.torronix.dm.installer.version.Version
import io.torronix.dm.installer.version.VersionRange

class OptionalUpgradeFailure(packageName: String, range: VersionRange, version: Version, newVersion: Version) :
    RuntimeException("Failed to upgrade $packageName from $version to $newVersion.")
