package sos.identity

interface IdentityManager {
  /**
   * The device's UID; the application type (a String) and the stored auto-verification (or null).
   */
  suspend fun getDeviceUid(): DeviceUid
  suspend fun getApplicationType(): String
  suspend fun getAutoVerification(): AutoVerification?
}
