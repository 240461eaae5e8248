/*
 * A PackageOp that carries only the name of the package to uninstall.
 */
package sos.policy.packages.android

data class UninstallPackage(override val packageName: String) : PackageOp
