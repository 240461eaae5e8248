/*
 * Reports whether the Wi-Fi manager says the Wi-Fi enabled state can be set.
 */
package sos.cc.injection

import sos.control.wifi.manager.WifiManager

internal class WifiAvailable(private val manager: WifiManager) {

    suspend operator fun invoke() = manager.canSetWifiEnabled()
}
