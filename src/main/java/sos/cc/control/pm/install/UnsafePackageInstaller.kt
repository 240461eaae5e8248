package sos.cc.control.pm.install

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.install.Options
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.Status

/**
 * Installs through [installer] with Android's package verifier turned off first, so that the
 * packages the agent installs are not held or refused by the verifier. Where the verifier's
 * setting cannot be written, the install goes on as the verifier allows.
 */
class UnsafePackageInstaller(
    private val installer: PackageInstaller,
    private val verifier: SystemPackageVerifier,
) : PackageInstaller {

    override suspend fun canInstallPackage(): Boolean = installer.canInstallPackage()

    override suspend fun installPackage(file: File, options: Options): Status {
        withContext(Dispatchers.IO) { verifier.setEnabled(false) }
        return installer.installPackage(file, options)
    }

    /** Wraps an installer (PackageModule's combined one). */
    interface Factory {
        fun get(installer: PackageInstaller): UnsafePackageInstaller
    }
}
