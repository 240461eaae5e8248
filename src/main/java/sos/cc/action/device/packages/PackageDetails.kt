/*
 * Turns one installed package into the serializable record the platform receives.
 */
package sos.cc.action.device.packages

import kotlinx.serialization.Serializable
import sos.info.packages.InstalledPackage

/**
 * One installed package as reported to the platform: its name, version, APK checksum (hex) and
 * flags by name.
 */
@Serializable
data class PackageDetails(
    val packageName: String,
    val versionCode: Long,
    val versionName: String?,
    val apkSha256: String,
    val flags: List<String>,
) {
    /**
     * Copies the fields one to one, writes the checksum through hex() and reports each flag by its
     * enum constant's name; a flag that is not an enum throws ClassCastException.
     */
    constructor(installed: InstalledPackage) : this(
        packageName = installed.packageName,
        versionCode = installed.versionCode,
        versionName = installed.versionName,
        apkSha256 = installed.apkSha256.hex(),
        flags = installed.flags.map { (it as Enum<*>).name },
    )
}
