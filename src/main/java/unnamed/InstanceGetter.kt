package unnamed

/** The kiosk delegate's name for the javax provider that the graph hands it. */
typealias InstanceGetter<T> = javax.inject.Provider<T>
