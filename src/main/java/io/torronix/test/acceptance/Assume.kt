/*
 * assumeTrue returns when condition holds and otherwise throws AssumptionViolatedException
 * carrying message.
 */
package io.torronix.test.acceptance

/**
 * Thrown when a test's precondition does not hold on this device; the test counts as skipped.
 */
class AssumptionViolatedException(message: String) : RuntimeException(message)

object Assume {
    @JvmStatic
    fun assumeTrue(message: String, condition: Boolean) {
        if (!condition) throw AssumptionViolatedException(message)
    }
}
