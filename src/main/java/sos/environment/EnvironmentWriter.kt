package sos.environment

/** The writing side of the environment (platform URLs, intervals, feature flags). */
interface EnvironmentWriter {
    /**
     * Replaces the environment with what [transform] makes of it, once an environment exists,
     * and returns the stored value.
     */
    suspend fun update(transform: suspend (Environment) -> Environment): Environment
}
