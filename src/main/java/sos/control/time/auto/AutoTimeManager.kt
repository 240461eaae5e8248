package sos.control.time.auto

/**
 * Automatic (network) time and time zone of the device. The switching implementation checks the
 * canSet members before calling the matching setter.
 */
interface AutoTimeManager {

    suspend fun isAutoTimeEnabled(): Boolean

    suspend fun setAutoTimeEnabled(enable: Boolean)

    suspend fun canSetAutoTimeEnabled(): Boolean

    suspend fun isAutoZoneEnabled(): Boolean

    suspend fun setAutoZoneEnabled(enable: Boolean)

    suspend fun canSetAutoZoneEnabled(): Boolean
}
