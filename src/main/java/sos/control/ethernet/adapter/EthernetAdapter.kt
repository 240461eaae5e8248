package sos.control.ethernet.adapter

/**
 * Sealed: every implementation must sit in this package and module.
 */
internal sealed interface EthernetAdapter : EthernetAvailable,
	EthernetEnabled,
	EthernetCarrier,
	EthernetComponent
