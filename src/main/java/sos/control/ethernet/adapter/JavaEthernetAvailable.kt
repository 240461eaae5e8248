/*
 * Reports Ethernet as available when any network interface name contains the text eth0. The
 * interfaces are listed on the IO dispatcher because the lookup blocks.
 */
package sos.control.ethernet.adapter

import java.net.NetworkInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Regex
import kotlin.text.RegexOption

internal class JavaEthernetAvailable : EthernetAvailable {

	private val dispatcher = Dispatchers.IO

	override suspend fun isAvailable(): Boolean {
		return withContext(dispatcher) {
			NetworkInterface.getNetworkInterfaces().iterator().asSequence()
				.any { ethernetNamePattern.containsMatchIn(it.name) }
		}
	}

	/**
	 * LITERAL treats the pattern as plain text, and containsMatchIn also matches names such as
	 * eth0.5 or veth0.
	 */
	private val ethernetNamePattern = Regex("""eth0""", RegexOption.LITERAL)

}
