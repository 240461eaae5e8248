package sos.control.ethernet.adapter

import kotlinx.coroutines.flow.Flow

interface EthernetEnabledGetter : EthernetComponent {
	/**
	 * Whether Ethernet is enabled now.
	 */
	suspend fun isEnabled(): Boolean

	val enabledFlow: Flow<Boolean>
}
