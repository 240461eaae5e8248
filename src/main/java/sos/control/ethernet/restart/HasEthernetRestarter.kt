package sos.control.ethernet.restart

/**
 * An Ethernet component that brings its own way of restarting the interface.
 */
interface HasEthernetRestarter {
    val restarter: EthernetRestarter
}
