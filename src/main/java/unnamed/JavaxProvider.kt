package unnamed

/** The javax provider under the name its users import. */
typealias JavaxProvider<T> = javax.inject.Provider<T>
