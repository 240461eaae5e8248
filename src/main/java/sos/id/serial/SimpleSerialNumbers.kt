package sos.id.serial

import sos.extra.requirements.Requirement
import sos.extra.requirements.Requirements
import kotlin.time.Duration

class SimpleSerialNumbers(
    val requirement: Requirement,
    private val serialReader: suspend () -> String,
) : SerialNumbers {
    override suspend fun await(): SerialNumber {
        // Suspends with no time limit until the requirement holds; ImmediateSerialNumbersImpl can
        // bound this wait.
        Requirements.awaitSatisfiedOrThrow(requirement, Duration.INFINITE)
        return SerialNumber(serialReader())
    }

    /**
     * Checks once and never waits.
     */
    override suspend fun canRead(): Boolean = requirement.isSatisfied()
}
