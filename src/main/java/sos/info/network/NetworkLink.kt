/*
 * Describes an interface's network link: local address, subnet mask, gateway, DNS servers, and
 * whether it carries default data.
 */
package sos.info.network

import dev.drewhamilton.poko.Poko

@Poko
class NetworkLink(
  val isDefaultDataNetwork: Boolean,
  val localAddress: IpAddress,
  val subnetMask: Int,
  val gateway: IpAddress,
  val dns: List<IpAddress>,
) {

  /**
   * The subnet mask is printed through the subnetMasks lookup rather than as its raw Int.
   */
  override fun toString(): String =
    "NetworkLink(isDefaultDataNetwork=$isDefaultDataNetwork, localAddress=$localAddress, subnetMask=${subnetMasks[subnetMask]}, gateway=$gateway, dns=$dns)"

}
