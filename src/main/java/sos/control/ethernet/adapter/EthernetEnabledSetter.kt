package sos.control.ethernet.adapter

internal sealed interface EthernetEnabledSetter : EthernetComponent {
	suspend fun getEnabledSetting(): Boolean?
	suspend fun setEnabled(enabled: Boolean): Boolean

	/**
	 * For adapters that cannot switch Ethernet: the setting reads false, and setEnabled always
	 * throws.
	 */
	object Unsupported : EthernetEnabledSetter {
		override suspend fun getEnabledSetting(): Boolean = false
		override suspend fun setEnabled(enabled: Boolean): Boolean {
			throw UnsupportedOperationException()
		}
	}
}
