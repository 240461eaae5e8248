/*
 * Builds a map from interface name to link using the per-type NetworkInfo API, and reads link
 * properties through the ConnectivityManagerH accessor using each network's type number. A network
 * whose properties or interface name are missing is skipped. A network whose link cannot be built
 * throws inside runCatching, is logged, and gets no entry.
 */
package sos.info.network.android

import android.net.ConnectivityManager
import android.os.Build

import androidx.annotation.RequiresApi

import sos.extra.android.hidden.net.ConnectivityManagerH
import sos.extra.android.hidden.net.LinkPropertiesCompat
import sos.info.network.IpAddress
import sos.info.network.toIpString
import sos.info.network.MacAddressProvider
import sos.info.network.NetworkLink
import sos.info.network.SubnetMask

import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.KITKAT)
class KitkatNetworkInfoProvider(
  macs: MacAddressProvider,
  private val connectivityManager: ConnectivityManager
) : AndroidNetworkInfoProvider(macs) {
  override fun getNetworkLinks(): Map<String, NetworkLink?> {
    val networkLinks = mutableMapOf<String, NetworkLink?>()
    // This is null when there is no active network, and then every link is marked as not the
    // default data connection.
    val defaultConnectionType = connectivityManager.activeNetworkInfo?.run { type }
    connectivityManager.allNetworkInfo.forEach { networkInfo ->
      val isDefaultDataConnection = defaultConnectionType != null && networkInfo.type == defaultConnectionType
      with(ConnectivityManagerH) { connectivityManager.getLinkProperties(netId = networkInfo.type) }
        ?.run {
          (platform.interfaceName
            ?: return@run)
            .runCatching {
              // If a later network has the same interface name, it overwrites the earlier entry.
              networkLinks[this] = isDefaultDataConnection.buildNetworkLink(this@run)
            }
            .onFailure {
              Timber.e(it)
            }
        }
    }
    return networkLinks
  }

  private fun Boolean.buildNetworkLink(
    properties: LinkPropertiesCompat
  ): NetworkLink {
    val address = properties.getLinkAddresses().run {
      // Keeps the address with the lowest ipVersion rank, so IPv4 wins over IPv6. On a tie the
      // earlier address is kept: for example, two IPv4 addresses yield the first.
      reduceOrNull { a, b ->
        val va = ipVersion(a.getAddress2())
        val vb = ipVersion(b.getAddress2())
        if (va <= vb) {
          a
        } else {
          b
        }
      }
    } ?: error("No address: $properties")

    // Only the first default route is used, and its gateway counts only if hasGateway is true.
    // Otherwise error throws, and getNetworkLinks catches and logs it.
    val gateway = properties.getRoutes().firstOrNull { route ->
      route.platform.isDefaultRoute
    }?.let { route ->
      route.platform.gateway?.takeIf { route.platform.hasGateway() }
    } ?: error("No gateway: $properties")

    return NetworkLink(
      this,
      IpAddress(address.getAddress2().toIpString()),
      address.getPrefixLength().also { SubnetMask.checkPrefixLength(it) },
      IpAddress(gateway.toIpString()),
      properties.getDnsServers().map { server -> IpAddress(server.toIpString()) }
    )
  }
}
