/*
 * Describes one bundled app file by package name, parsed version, optional variant, format and
 * directory, and answers whether it fits a version range and a hardware id.
 */
package io.torronix.dm.installer.app.available

import io.torronix.dm.installer.version.Version
import io.torronix.dm.installer.version.VersionRange

/**
 * The secondary constructor reads match groups 1, 2, 4 and 5 and never reads group 3. A version
 * string that Version.parse rejects leaves version null instead of failing.
 */
class AppInfo(
    val packageName: String,
    val version: Version?,
    val variant: String?,
    val format: String,
    val dir: String,
) {
    /**
     * From a bundled file [path] whose name matched <name>_<version>[_<variant>].<format>.
     */
    constructor(path: String, match: MatchResult) : this(
        packageName = match.groupValues[1],
        version = runCatching { Version.parse(match.groupValues[2]) }.getOrNull(),
        variant = match.groups[4]?.value,
        format = match.groupValues[5],
        dir = path.substringBeforeLast('/'),
    )

    val appId: String get() = packageName

    val appVersion: Version? get() = version

    /**
     * A null version never matches any range.
     */
    fun matchesVersion(range: VersionRange): Boolean = version != null && range.contains(version)

    /** The variant names the platform signature alias the app is signed for. */
    fun matchesHardwareId(hardwareId: String?): Boolean = variant == hardwareId

    override fun toString(): String = "AppInfo($packageName, $version, $variant, $format, $dir)"
}
