package unnamed

/** The graph's provider of the PIN manager. */
typealias PinManagerProvider = javax.inject.Provider<sos.control.pin.PinManager>
