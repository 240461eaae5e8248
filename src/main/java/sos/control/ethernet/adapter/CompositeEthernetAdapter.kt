/*
 * Builds one Ethernet adapter from separate availability, enabled-state and carrier parts, with
 * each interface delegated to its part.
 */
package sos.control.ethernet.adapter

internal class CompositeEthernetAdapter(
	available: EthernetAvailable,
	enabled: EthernetEnabled,
	carrier: EthernetCarrier,
) : EthernetAdapter,
	EthernetAvailable by available,
	EthernetEnabled by enabled,
	EthernetCarrier by carrier
