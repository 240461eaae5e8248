/*
 * Serializable payload of one volume measurement, holding the volume after scaling with 100.
 */
package sos.telemetry.volume

import kotlinx.serialization.Serializable

@Serializable
class VolumeData(val volume: Int) {
  override fun toString() = "(volume=$volume)"
}
