/*
 * One suspending call that hands an APK file to the installer, with a confirmation flag.
 */
package io.torronix.dm.installer

import java.io.File

interface PackageInstallerForDm {
    suspend fun installPackage(file: File, installationConfirmationRequired: Boolean)
}
