/*
 * Holds one installed package's name, version, APK SHA-256 digest and a set of flags.
 */
package sos.info.packages

import java.util.EnumSet
import okio.ByteString

data class InstalledPackage(
    val packageName: String,
    val versionCode: Long,
    val versionName: String?,
    val apkSha256: ByteString,
    val flags: EnumSet<*>,
)
