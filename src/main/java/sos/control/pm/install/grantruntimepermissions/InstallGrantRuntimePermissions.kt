package sos.control.pm.install.grantruntimepermissions

/**
 * Grants an installed package the runtime permissions it asks for, where the installer could
 * not grant them during the install.
 */
interface InstallGrantRuntimePermissions {
    suspend fun grantRuntimePermissions(packageName: String)
}
