package sos.control.pm.install.android

/**
 * What a PackageInstaller session reported: the installed package's name (null when none was
 * named) and the legacy PackageManager install code (1 for success).
 */
data class PackageInstallResult(
   val packageName: String?,
   val status: Int,
)
