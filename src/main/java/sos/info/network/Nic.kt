/*
 * Pairs an interface name with its MAC address and an optional network link.
 */
package sos.info.network

import dev.drewhamilton.poko.Poko

@Poko
class Nic(
  val name: String,
  val mac: MacAddress,
  val link: NetworkLink?,
) {

  override fun toString(): String = "Nic(name='$name', mac=$mac, link=$link)"

}
