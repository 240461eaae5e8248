package sos.control.remotedesktop

/**
 * Something sent over the remote-desktop connection, named on the wire by its serial name
 * (polymorphic, as every non-sealed interface).
 */
interface Event
