/*
 * Builds a map from interface name to link using the Network-handle API. A network is marked as
 * default when its handle equals the active network's handle. Networks without link properties or
 * an interface name are skipped. A missing address or gateway does not throw as in the KitKat
 * path; instead it stores a null link under the interface name.
 */
package sos.info.network.android

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.os.Build

import androidx.annotation.RequiresApi

import sos.info.network.IpAddress
import sos.info.network.toIpString
import sos.info.network.MacAddressProvider
import sos.info.network.NetworkLink
import sos.info.network.SubnetMask

import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.M)
class MarshmallowNetworkInfoProvider(
  macs: MacAddressProvider,
  private val connectivityManager: ConnectivityManager
) : AndroidNetworkInfoProvider(macs) {
  override fun getNetworkLinks(): Map<String, NetworkLink?> {
    val networkLinks = mutableMapOf<String, NetworkLink?>()
    // networkHandle is a Long, so null here only means there is no active network.
    val defaultConnectionId = connectivityManager.activeNetwork?.networkHandle
    connectivityManager.allNetworks.forEach { network ->
      val connectionId = network.networkHandle
      val isDefaultDataConnection = defaultConnectionId != null && connectionId == defaultConnectionId
      connectivityManager.getLinkProperties(network)
        ?.run {
          (interfaceName
            ?: return@run)
            .runCatching {
              networkLinks[this] = isDefaultDataConnection.buildNetworkLink(this@run)
            }
            .onFailure {
              Timber.e(it)
            }
        }
    }
    return networkLinks
  }

  private fun Boolean.buildNetworkLink(properties: LinkProperties): NetworkLink? {
    val address = properties.linkAddresses.run {
      // Uses the same preference as the KitKat path: the lowest ipVersion rank wins, and on a tie
      // the earlier address is kept.
      reduceOrNull { a, b ->
        val va = ipVersion(a.address)
        val vb = ipVersion(b.address)
        if (va <= vb) {
          a
        } else {
          b
        }
      }
    } ?: return null
    // Only the first default route is checked. If its gateway is null, the link is null even when
    // a later default route has a gateway.
    val gateway = properties.routes.firstOrNull { route ->
      route.isDefaultRoute
    }?.gateway ?: return null
    return NetworkLink(
      this,
      IpAddress(address.address.toIpString()),
      address.prefixLength.also { SubnetMask.checkPrefixLength(it) },
      IpAddress(gateway.toIpString()),
      properties.dnsServers.map { server -> IpAddress(server.toIpString()) }
    )
  }
}
