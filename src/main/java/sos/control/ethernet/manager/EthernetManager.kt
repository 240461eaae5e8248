package sos.control.ethernet.manager

import sos.control.ethernet.adapter.EthernetAdapter
import sos.control.ethernet.ipconfig.EthernetIpConfiguration
import sos.control.ethernet.restart.EthernetRestarter

/**
 * Everything the program controls on the Ethernet interface: adapter state, restart, IP configuration.
 */
interface EthernetManager : EthernetAdapter, EthernetRestarter, EthernetIpConfiguration
