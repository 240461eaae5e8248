package sos.extra.deviceidle

/**
 * Commands related to Android's "Device Idle" (Doze) mode.
 *
 * Doze is a power-saving feature that defers background activity when the device
 * is not in active use. This interface switches Doze and manages its allowlist,
 * which contains apps that are exempt from these restrictions.
 */
interface DeviceIdle{
  /**
   * Whether this implementation can control Doze here.
   */
  suspend fun canControl(): Boolean
  /**
   * Turns Doze on or off.
   */
  suspend fun setEnabled(enabled: Boolean)
  /**
   * Adds an app to the Doze allowlist.
   *
   * @param packageName The package name of the app to allowlist.
   */
  suspend fun addToPermanentAllowlist(packageName: String)

  // Other names callers use.
  suspend fun whitelist(): Boolean = canControl()
  suspend fun getWhitelist(): Boolean = canControl()
  suspend fun systemWhitelist(): Boolean = canControl()
  /** Turns Doze off. */
  suspend fun userWhitelist() = setEnabled(false)
  suspend fun addToWhitelist(packageName: String) = addToPermanentAllowlist(packageName)

}
