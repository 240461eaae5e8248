@file:JvmName("TimeManagerX")

package sos.control.time

import java.util.TimeZone

fun timeZoneFor(zoneId: String): TimeZone {
    val timeZone = TimeZone.getTimeZone(zoneId)
    // TimeZone.getTimeZone falls back to GMT for unknown IDs.
    return timeZone.takeIf {
        // Only a literal "GMT" request may resolve to GMT; anything else was unknown.
        it.id != "GMT" || zoneId == "GMT"
    } ?: throw IllegalArgumentException("Invalid time zone: $zoneId")
}
