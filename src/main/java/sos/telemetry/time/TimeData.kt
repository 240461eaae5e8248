/*
 * Serializable timezone and NTP server pair that TimeTelemeter reports; either value may be null.
 */
package sos.telemetry.time

import kotlinx.serialization.Serializable

@Serializable
data class TimeData(
    val timezone: String?,
    val ntpServer: String?
)
