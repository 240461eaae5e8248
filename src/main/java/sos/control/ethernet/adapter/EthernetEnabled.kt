package sos.control.ethernet.adapter

/**
 * Reads and switches whether the Ethernet interface is enabled.
 */
interface EthernetEnabled : EthernetEnabledGetter, EthernetEnabledSetter
