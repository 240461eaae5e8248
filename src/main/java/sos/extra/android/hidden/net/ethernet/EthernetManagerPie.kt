/*
 * Reads the IP configuration of the first interface the ethernet manager lists, or returns null
 * when none is listed.
 */
package sos.extra.android.hidden.net.ethernet

import android.net.EthernetManager
import android.net.IpConfiguration

internal class EthernetManagerPie: EthernetManagerApi {
    override fun getConfiguration(manager: EthernetManager): IpConfiguration? {
        val iface = manager.availableInterfaces.firstOrNull() ?: return null
        return manager.getConfiguration(iface)
    }
}
