package unnamed

/** The action timer delegate's name for the javax provider that the graph hands it. */
typealias InstanceSupplier<T> = javax.inject.Provider<T>
