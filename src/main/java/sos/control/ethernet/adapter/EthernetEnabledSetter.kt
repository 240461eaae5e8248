/*
 * Declares how Ethernet can be switched on or off, and provides a shared Unsupported object for
 * adapters that cannot switch it.
 */
package sos.control.ethernet.adapter

interface EthernetEnabledSetter : EthernetComponent {
	suspend fun canSetEnabled(): Boolean
	suspend fun setEnabled(enabled: Boolean)

	object Unsupported : EthernetEnabledSetter {
		override suspend fun canSetEnabled(): Boolean = false
		// Unsupported reports false from canSetEnabled and throws on every setEnabled call.
		override suspend fun setEnabled(enabled: Boolean) {
			throw UnsupportedOperationException()
		}
	}
}
