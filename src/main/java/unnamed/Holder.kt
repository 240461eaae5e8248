package unnamed

/** The debug delegate's name for the javax provider that the graph hands it. */
typealias Holder<T> = javax.inject.Provider<T>
