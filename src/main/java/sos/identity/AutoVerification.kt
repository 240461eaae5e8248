/*
 * Serializable record of an organization UID and optional device name.
 */
package sos.identity

import kotlinx.serialization.Serializable

@Serializable
data class AutoVerification(
  val organizationUid: String,
  val deviceName: String? = null
)
