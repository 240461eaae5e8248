/*
 * Reports whether the package install helper says a package can be installed.
 */
package sos.cc.injection

import sos.control.pm.install.helper.PackageInstallHelper

internal class PackageInstallAvailable(private val helper: PackageInstallHelper) {

    suspend operator fun invoke() = helper.canInstallPackage()
}
