/*
 * Holds WifiManager's getWifiApState method, found by reflection on first access and without
 * locking between threads.
 */
package sos.extra.android.hidden.net.wifi

import android.net.wifi.WifiManager
import kotlin.LazyThreadSafetyMode

abstract class WifiManagerCompat {
    companion object {
        val wifiApStateMethod by lazy (LazyThreadSafetyMode.NONE) {
            WifiManager::class.java.getMethod("getWifiApState")
        }
    }
}
