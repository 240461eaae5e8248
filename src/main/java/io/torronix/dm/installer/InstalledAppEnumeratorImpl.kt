/*
 * Looks up a package through PackageManager and builds an InstalledApp. The app carries the parsed
 * version name and the hex SHA-256 of its signing certificate.
 */
package io.torronix.dm.installer

import android.content.pm.PackageManager
import io.torronix.dm.installer.version.Version
import okio.ByteString.Companion.toByteString

class InstalledAppEnumeratorImpl(private val packageManager: PackageManager) : InstalledAppEnumerator {

    override fun find(packageName: String): InstalledApp {
        val packageInfo =
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            } catch (ex: PackageManager.NameNotFoundException) {
                // A missing package becomes NoSuchElementException, which callers treat as not
                // installed.
                throw NoSuchElementException().initCause(ex)
            }
        val signatures = packageInfo.signatures!!
        // Zero or several signatures fail with IllegalStateException.
        if (signatures.size != 1) {
            error("Expected a single signature, has ${signatures.size} instead.")
        }
        val signatureSha256 = signatures[0].toByteArray().toByteString().sha256().hex()
        return InstalledApp(
            packageInfo.packageName,
            Version.parse(packageInfo.versionName!!),
            signatureSha256
        )
    }
}
