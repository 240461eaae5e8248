/*
 * Reads link addresses, routes and DNS servers through the hidden LinkProperties getters.
 * Exceptions thrown by those getters are unwrapped, and each result is copied into a new List.
 */
package sos.extra.android.hidden.net

import android.net.LinkAddress
import android.net.LinkProperties
import android.net.RouteInfo
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress

internal class LinkPropertiesLegacy : LinkPropertiesApi {
    override fun getAddresses(properties: LinkProperties): List<LinkAddress>{
        val o = try {
            LinkPropertiesR.getLinkAddressesMethod.invoke(properties)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The cast is unchecked, so element types are only checked when the elements are used, and
        // a null result fails the cast.
        return (o as Collection<LinkAddress>).toList()
    }

    /**
     * Invokes the hidden getRoutes and returns its routes.
     */
    override fun getDnsServers2(properties: LinkProperties): List<RouteInfo> {
        val o = try {
            LinkPropertiesR.getRoutesMethod.invoke(properties)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return (o as Collection<RouteInfo>).toList()
    }

    /**
     * Invokes the hidden getDnses and returns the DNS server addresses.
     */
    override fun getRoutes2(properties: LinkProperties): List<InetAddress> {
        val o = try {
            LinkPropertiesR.getDnsesMethod.invoke(properties)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return (o as Collection<InetAddress>).toList()
    }
}
