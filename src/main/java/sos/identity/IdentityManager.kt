package sos.identity

interface IdentityManager {
  /**
   * Results are typed Any?, so callers must check or cast them.
   */
  suspend fun getDeviceUid(): Any?
  suspend fun verifyAutoVerification(): Any?
  suspend fun saveAutoVerification(): Any?
}
