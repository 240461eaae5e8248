/*
 * Joins an enabled-state getter and setter into one EthernetEnabled, with each interface delegated
 * to its part.
 */
package sos.control.ethernet.adapter

internal class CompositeEthernetEnabled(
	private val getter: EthernetEnabledGetter,
	private val setter: EthernetEnabledSetter,
) : EthernetEnabled,
	EthernetEnabledGetter by getter,
	EthernetEnabledSetter by setter
