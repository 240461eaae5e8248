/*
 * Adds no members to PackageInstaller; it only gives Android installers a type of their own.
 */
package sos.control.pm.install.android;

import sos.control.pm.install.PackageInstaller;

public interface AndroidPackageInstaller extends PackageInstaller {

}
