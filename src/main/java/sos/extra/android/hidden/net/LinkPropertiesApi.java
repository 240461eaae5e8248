/*
 * Declares three list-returning reads of a passed-in LinkProperties: its addresses, plus two
 * further lists named for DNS servers and routes.
 */
package sos.extra.android.hidden.net;

import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;

import java.net.InetAddress;

import java.util.List;

interface LinkPropertiesApi {
    List<LinkAddress> getAddresses(LinkProperties linkProperties);

    List<RouteInfo> getDnsServers2(LinkProperties linkProperties);

    List<InetAddress> getRoutes2(LinkProperties linkProperties);
}
