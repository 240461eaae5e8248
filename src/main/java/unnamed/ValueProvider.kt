package unnamed

/** The USB permission delegate's name for the javax provider that the graph hands it. */
typealias ValueProvider<T> = javax.inject.Provider<T>
