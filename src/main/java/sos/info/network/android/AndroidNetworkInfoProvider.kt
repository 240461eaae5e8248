/*
 * Pairs each interface name from a MacAddressProvider with the link that a subclass reports under
 * that name, giving one Nic per MAC address. The link is null when the subclass has no entry for
 * that name.
 */
package sos.info.network.android

import sos.info.network.MacAddressProvider
import sos.info.network.NetworkInfoProvider
import sos.info.network.NetworkLink
import sos.info.network.Nic

import timber.log.Timber

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

abstract class AndroidNetworkInfoProvider(
  private val macs: MacAddressProvider
) : NetworkInfoProvider {
  override suspend fun getNetworkInterfaces(): List<Nic> {
    val macAddresses = macs.getMacAddresses()
    // When there are no MAC addresses, the subclass is never asked for links.
    if (macAddresses.isEmpty()) {
      Timber.w("No MAC addresses!")
      return emptyList()
    }
    val networkLinks = getNetworkLinks()
    return macAddresses.map { (name, mac) ->
      Nic(
        name = name,
        mac = mac,
        link = networkLinks[name]
      )
    }
  }

  abstract fun getNetworkLinks(): Map<String, NetworkLink?>

  companion object {
    // Ranks addresses so the subclasses can pick one: IPv4 gives 4, IPv6 gives 6, and null or any
    // other type gives Int.MAX_VALUE. A lower rank is preferred.
    fun ipVersion(address: InetAddress?): Int {
      return when (address) {
        is Inet4Address -> 4
        is Inet6Address -> 6
        else -> Int.MAX_VALUE
      }
    }
  }
}
