package sos.extra.sysprops

/**
 * Contract for interaction with system properties subsystem.
 */
interface SystemProperties {

    /**
     * Tells whether system property can be get and available value.
     * @see [get]
     */
    suspend fun canGet2(key: String): Boolean = canGet(key)

    /**
     * Gets system property value by name.
     * @see [canGet2]
     */
    suspend operator fun get(key: String): String

    /**
     * Tells whether system property is set able and can be set with available value.
     * @see [set]
     */
    suspend fun canSet2(key: String, value: String): Boolean = canSet(key, value)

    /**
     * Sets system property value by name.
     * @see [canSet2]
     */
    suspend operator fun set(key: String, value: String)

    // Other names for canGet2 and canSet2; an implementation overrides one of each pair.
    suspend fun canGet(key: String): Boolean = canGet2(key)

    suspend fun canSet(key: String, value: String): Boolean = canSet2(key, value)

}
