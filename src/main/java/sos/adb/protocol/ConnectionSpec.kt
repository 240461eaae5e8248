/*
 * Bundles the version, maximum payload and identity that a CNXN message carries.
 */
package sos.adb.protocol

public data class ConnectionSpec(
  val version: Int,
  val maxPayload: Int,
  val systemIdentity: SystemIdentity
)
