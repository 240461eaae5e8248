/*
 * One suspending call per package returns its 32-byte SHA-256 digest as a ByteString.
 */
package sos.info.packages.android.checksum

import android.content.pm.PackageInfo
import okio.ByteString

/** SHA-256 of an installed package's APK file. */
interface ApkChecksum {
    suspend fun sha256(packageInfo: PackageInfo): ByteString
}
