package sos.control.pm.install.android

import javax.inject.Provider
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.PackageInstallerFactory

/** [PackageInstallerFactory] for Android installers: the first of [installers] that can install takes the package. */
object AndroidPackageInstallerFactory {

    @JvmStatic
    fun create(installers: List<Provider<out AndroidPackageInstaller>>): AndroidPackageInstaller =
        SwitchingAndroidPackageInstaller(PackageInstallerFactory.create(ArrayList<Provider<out PackageInstaller>>(installers)))

    private class SwitchingAndroidPackageInstaller(switching: PackageInstaller) : AndroidPackageInstaller, PackageInstaller by switching
}
