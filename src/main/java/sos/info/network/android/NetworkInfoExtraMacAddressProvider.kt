/*
 * Builds the interface-to-MAC map by parsing each network's NetworkInfo extra info. A missing link
 * property, interface name or NetworkInfo for any one network throws from a !! outside the inner
 * try, and the whole call then returns an empty map.
 */
package sos.info.network.android

import android.net.ConnectivityManager
import android.os.Build

import androidx.annotation.RequiresApi

import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

import timber.log.Timber

/**
 * Reads the MAC address of each network from the extra info of its NetworkInfo.
 */
@RequiresApi(Build.VERSION_CODES.M)
class NetworkInfoExtraMacAddressProvider(
  private val cm: ConnectivityManager
) : MacAddressProvider {
  override suspend fun getMacAddresses(): Map<String, MacAddress> {
    return try {
      cm.allNetworks
        .map { network ->
          Pair(
            cm.getLinkProperties(network)!!.interfaceName!!,
            cm.getNetworkInfo(network)!!
          )
        }
        .mapNotNull { (interfa, info) ->
          try {
            // If parsing throws NullPointerException or IllegalArgumentException, only this
            // network is dropped. If two networks share an interface name, toMap keeps the later
            // pair.
            Pair(
              interfa,
              MacAddress.parse(info.extraInfo)
            )
          } catch (_: NullPointerException) {
            null
          } catch (_: IllegalArgumentException) {
            null
          }
        }
        .toMap()
    } catch (e: Exception) {
      Timber.e(e)
      emptyMap()
    }
  }
}
