/*
 * Converts an int amount and a TimeUnit into a Kotlin Duration.
 */
package io.torronix.vendor.philips.rc

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.toDuration
import kotlin.time.toDurationUnit

class Timeout(amount: Int, unit: TimeUnit) {
    val duration: Duration = amount.toDuration(unit.toDurationUnit())
}
