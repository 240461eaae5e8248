/*
 * Wraps an InetSocketAddress, failing construction with IllegalStateException when it is
 * unresolved.
 */
package io.torronix.sicp.socket

import java.net.InetSocketAddress

data class ResolvedSocketAddress(val address: InetSocketAddress) {

	init {
		check(!address.isUnresolved) { "address must be resolved" }
	}
}
