package unnamed

/** The delegates' name for the javax provider that the graph hands them. */
typealias Provider<T> = javax.inject.Provider<T>
