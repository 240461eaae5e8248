/*
 * Suspending contract for setting the clock and zone, each with a permission check.
 */
package sos.control.time

interface TimeManager {
    suspend fun canSetTime(): Boolean
    suspend fun setZone(zoneId: String)
    suspend fun canSetZone(): Boolean
    suspend fun setTime(time: Long)
}
