package sos.control.ethernet.adapter

/**
 * A part of an Ethernet adapter (availability, enabled state, carrier).
 */
interface EthernetComponent {

    /**
     * Makes a component where the device supports it. An implementation overrides either
     * [canCreate] or [isSupported]; each answers from the other by default.
     */
    interface Factory<out T> {
        val canCreate: Boolean get() = isSupported()
        fun isSupported(): Boolean = canCreate
        fun create(): T
    }
}
