/*
 * Reads LinkProperties through its public getters.
 */
package sos.extra.android.hidden.net

import android.net.LinkAddress
import android.net.LinkProperties
import android.net.RouteInfo
import java.net.InetAddress

internal class LinkPropertiesApi21 : LinkPropertiesApi {
    override fun getAddresses(properties: LinkProperties): List<LinkAddress> = properties.linkAddresses
    /**
     * getDnsServers2 returns the routes and getRoutes2 returns the DNS servers;
     * LinkPropertiesCompat pairs its calls with exactly this mapping.
     */
    override fun getDnsServers2(properties: LinkProperties): List<RouteInfo> = properties.routes
    override fun getRoutes2(properties: LinkProperties): List<InetAddress> = properties.dnsServers
}
