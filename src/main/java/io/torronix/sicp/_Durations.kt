/*
 * The Int overload widens to Long and delegates, so both apply the same checks.
 */
package io.torronix.sicp

import java.util.concurrent.TimeUnit

/**
 * Converts a duration to whole milliseconds for socket timeouts, rejecting negative values, values
 * past Int.MAX_VALUE and nonzero durations that round down to 0.
 */
fun toCheckedMillis(name: String, duration: Int, unit: TimeUnit): Int = toCheckedMillis(name, duration.toLong(), unit)

fun toCheckedMillis(name: String, duration: Long, unit: TimeUnit): Int {
    // check throws IllegalStateException for a negative value; the two requires throw
    // IllegalArgumentException.
    check(duration >= 0L) { "$name < 0" }
    val millis = unit.toMillis(duration)
    require(millis <= Integer.MAX_VALUE) { "$name too large." }
    // In microseconds, 500 gives 0 ms and fails, 0 passes, and 1,500 gives 1 ms.
    require(millis != 0L || duration <= 0L) { "$name too small." }
    return millis.toInt()
}
