package sos.info.network

import java.net.InetAddress

/**
 * Returns string representation of the [IpAddress].
 */
fun InetAddress.toIpString(): String = IpAddress(hostAddress).address
