/*
 * Reports whether the Wi-Fi manager says its mode can be set.
 */
package sos.cc.injection

import sos.control.wifi.manager.WifiManager

internal class WifiApAvailable(private val manager: WifiManager) {

    suspend operator fun invoke() = manager.canSetMode()
}
