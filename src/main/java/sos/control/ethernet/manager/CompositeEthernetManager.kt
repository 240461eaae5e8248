/*
 * Forwards each call of the adapter, restarter and IP-configuration interfaces to the matching
 * constructor object, so one manager combines three separately supplied parts.
 */
package sos.control.ethernet.manager

import kotlinx.coroutines.flow.Flow
import sos.control.ethernet.adapter.EthernetAdapter
import sos.control.ethernet.ipconfig.EthernetIpConfiguration
import sos.control.ethernet.restart.EthernetRestarter

class CompositeEthernetManager(
    val adapter: EthernetAdapter,
    val restarter: EthernetRestarter,
    val ipConfiguration: EthernetIpConfiguration
) : EthernetManager, EthernetAdapter by adapter,
    EthernetRestarter by restarter,
    EthernetIpConfiguration by ipConfiguration
