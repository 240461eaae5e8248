/*
 * Reports whether the Wi-Fi manager says it is able to scan.
 */
package sos.cc.injection

import sos.control.wifi.manager.WifiManager

internal class WifiScanAvailable(private val manager: WifiManager) {

    suspend operator fun invoke() = manager.canScan()
}
