package unnamed

/** The brightness timer delegate's name for the javax provider that the graph hands it. */
typealias i3<T> = javax.inject.Provider<T>
