package sos.extra.deviceidle

/**
 * Commands related to Android's "Device Idle" (Doze) mode.
 *
 * Doze is a power-saving feature that defers background activity when the device
 * is not in active use. This interface provides access to the Doze whitelist,
 * which contains apps that are exempt from these restrictions.
 */
interface DeviceIdle{
  /**
   * Retrieves the current Doze whitelist.
   */
  suspend fun getWhitelist():Any?
  /**
   * Get the 'user' section of the whitelist.
   */
  suspend fun getUserWhitelist():Any?
  /**
   * Get the 'system' section of the whitelist.
   */
  suspend fun getSystemWhitelist():Any?
  /**
   * Adds an app to the Doze whitelist.
   *
   * @param packageName The package name of the app to whitelist.
   */
  suspend fun addToWhitelist(packageName: String): Any?

}
