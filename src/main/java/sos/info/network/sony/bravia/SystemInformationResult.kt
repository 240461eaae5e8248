/*
 * Serializable system information record; product, model and name must be present when decoding,
 * and the other fields default to empty strings.
 */
package sos.info.network.sony.bravia

import kotlinx.serialization.Serializable

@Serializable
class SystemInformationResult(
  val product: String,
  val language: String = "",
  val model: String,
  val serial: String = "",
  val macAddr: String = "",
  val name: String,
  val generation: String = "",
)
