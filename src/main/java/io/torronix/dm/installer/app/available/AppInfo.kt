package io.torronix.dm.installer.app.available

import io.torronix.dm.installer.version.Version

class AppInfo(
    val packageName: String,
    val version: Version?,
    val variant: String?,
    val format: String,
    val dir: String,
) {
    /**
     * Null version or variant prints as "null" here.
     */
    override fun toString(): String = "AppInfo($packageName, $version, $variant, $format, $dir)"
}
