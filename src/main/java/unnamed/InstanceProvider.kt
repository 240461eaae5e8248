package unnamed

/**
 * The name the service delegates and SosService give the javax provider the graph hands them;
 * each get() asks the graph for the instance.
 */
typealias InstanceProvider<T> = javax.inject.Provider<T>
