/*
 * Installs or upgrades a package when a newer build than the installed one is available. The
 * platform signature hash is matched against the known signatures to get an alias. That alias
 * selects which available build is used. The APK is then prepared and passed to the package
 * installer.
 */
package io.torronix.dm.installer

import io.torronix.dm.installer.version.Version
import io.torronix.dm.installer.version.VersionRange
import javax.inject.Provider
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DmInstallerImpl(
    private val platformSignatureSha256Provider: Provider<String>,
    private val installedApps: InstalledAppEnumerator,
    private val availableApps: AvailableAppEnumerator,
    private val packageInstaller: Provider<PackageInstallerForDm>,
    private val knownSignatures: KnownSignatures
) : DmInstaller {

    /**
     * Returns the alias of the first known signature whose hash equals the provided hash, reading
     * the provider on the IO dispatcher. An unrecognized hash throws NoSuchElementException.
     */
    private suspend fun getPlatformSignatureAlias(): String =
        withContext(Dispatchers.IO) {
            val platformSignatureSha256 = platformSignatureSha256Provider.get()!!
            with(knownSignatures as ListKnownSignatures) {
                signatures.find { it.hash == platformSignatureSha256 }?.alias
                    ?: throw NoSuchElementException("Unrecognized hash: $platformSignatureSha256")
            }
        }

    /**
     * Looks across all versions under the platform alias. Any NoSuchElementException, including an
     * unknown platform hash, yields Version.zero.
     */
    suspend fun getBundledPackageVersion(packageName: String): Version {
        return try {
            val signatureAlias = getPlatformSignatureAlias()
            availableApps.findAvailableApp(packageName, VersionRange.all(), signatureAlias).version!!
        } catch (ex: NoSuchElementException) {
            Version.zero
        }
    }

    override suspend fun ensurePackageInstalled(packageName: String, versionRange: VersionRange, flags: Int) {
        // Flag bit 0x2: look up available apps without a signature alias.
        val signatureAlias =
            if (flags and 2 != 0) {
                null
            } else {
                getPlatformSignatureAlias()
            }
        // A missing package counts as Version.zero, so any available version above zero counts as
        // newer.
        val installedApp =
            try {
                installedApps.find(packageName)
            } catch (ex: NoSuchElementException) {
                null
            }?.version ?: Version.zero
        if (installedApp != Version.zero) {
            Timber.d("App installed: $packageName $installedApp (required $versionRange)")
        } else {
            Timber.d("App not installed: $packageName (required $versionRange)")
        }
        val availableApp = availableApps.findAvailableApp(packageName, versionRange, signatureAlias)
        if (availableApp.version!! <= installedApp) {
            Timber.d("No update available: $packageName")
            return
        }
        val file = availableApp.prepareApk()
        Timber.d("APK prepared: $file")
        Timber.d("Flags: 0x${flags.toString(16)}")
        // Infix and binds tighter than !=, so the bits are masked first. Flags 0x1 or 0x4 request
        // a replace, while 0x2 alone does not.
        val isReplace = flags and 5 != 0 || (flags and 1 != 0 && installedApp == Version.zero)
        try {
            packageInstaller.get().installPackage(file, isReplace)
            Timber.i("App has been installed: $packageName ${availableApp.version}.")
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            // If the installed version already satisfies the range, only the upgrade failed, and
            // the error is wrapped with its cause. Otherwise it propagates as is.
            if (versionRange.contains(installedApp)) {
                throw OptionalUpgradeFailure(packageName, versionRange, installedApp, availableApp.version!!).initCause(ex)
            }
            throw ex
        }
    }
}
