package sos.control.pm.install

import java.io.File

/**
 * Installs an APK file on the device. Each implementation says first whether it can install here.
 */
interface PackageInstaller {

    suspend fun canInstallPackage(): Boolean

    suspend fun installPackage(file: File, options: Options): Status

    suspend fun installPackage(file: File): Status = installPackage(file, Options.DEFAULT)
}
