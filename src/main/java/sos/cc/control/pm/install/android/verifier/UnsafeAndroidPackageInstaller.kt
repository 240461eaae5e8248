package sos.cc.control.pm.install.android.verifier

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.cc.control.pm.install.SystemPackageVerifier
import sos.control.pm.install.Options
import sos.control.pm.install.Status
import sos.control.pm.install.android.AndroidPackageInstaller

/**
 * The Android installers' [sos.cc.control.pm.install.UnsafePackageInstaller]: installs through
 * [installer] with Android's package verifier turned off first (as far as the setting can be
 * written).
 */
class UnsafeAndroidPackageInstaller(
    private val installer: AndroidPackageInstaller,
    private val verifier: SystemPackageVerifier,
) : AndroidPackageInstaller {

    override suspend fun canInstallPackage(): Boolean = installer.canInstallPackage()

    override suspend fun installPackage(file: File, options: Options): Status {
        withContext(Dispatchers.IO) { verifier.setEnabled(false) }
        return installer.installPackage(file, options)
    }

    interface Factory {
        fun create(installer: AndroidPackageInstaller): UnsafeAndroidPackageInstaller
    }
}
