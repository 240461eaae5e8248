package sos.extra.sysprops

/**
 * Contract for interaction with system properties subsystem.
 */
interface SystemProperties {

    /**
     * Tells whether system property can be get and available value.
     * @see [get]
     */
    suspend fun canGet2(key: String): Boolean

    /**
     * Gets system property value by name.
     * @see [canGet2]
     */
    suspend fun get(key: String): String

    /**
     * Tells whether system property is set able and can be set with available value.
     * @see [set]
     */
    suspend fun canSet2(key: String, value: String): Boolean

    /**
     * Sets system property value by name.
     * @see [canSet2]
     */
    suspend fun set(key: String, value: String)

}
