/*
 * Defines the whole Ethernet adapter as the union of its availability, enabled-state and carrier
 * interfaces.
 */
package sos.control.ethernet.adapter

interface EthernetAdapter : EthernetAvailable,
	EthernetEnabled,
	EthernetCarrier,
	EthernetComponent
