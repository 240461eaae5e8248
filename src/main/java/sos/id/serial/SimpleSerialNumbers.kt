/*
 * Waits until a requirement is satisfied, then reads the serial through a supplied reader.
 */
package sos.id.serial

import sos.extra.requirements.Requirement
import sos.extra.requirements.awaitSatisfiedOrThrow
import kotlin.time.Duration

class SimpleSerialNumbers(
    val requirement: Requirement,
    private val serialReader: suspend () -> String,
) : SerialNumbers {
    override suspend fun await(): SerialNumber {
        // Infinite duration converts to Long.MAX_VALUE milliseconds, so no practical time limit is
        // passed.
        awaitSatisfiedOrThrow(requirement, Duration.INFINITE.inWholeMilliseconds)
        return SerialNumber(serialReader())
    }

    /**
     * Checks the requirement once, without waiting or reading.
     */
    override suspend fun canRead(): Boolean = requirement.isSatisfied()
}
