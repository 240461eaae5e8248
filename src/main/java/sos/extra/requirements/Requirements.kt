@file:JvmName("Requirements")

package sos.extra.requirements

import kotlin.time.Duration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile

fun allOf(vararg requirements: Requirement): Requirement {
    return when (requirements.size) {
        // An empty list has nothing to fail, so it counts as satisfied.
        0 -> SatisfiedImpl
        1 -> requirements[0]
        else -> AllOfImpl(requirements.toList())
    }
}

fun anyOf(vararg requirements: Requirement): Requirement {
    return when (requirements.size) {
        // With no alternatives nothing can succeed, so it fails.
        0 -> FailedImpl
        1 -> requirements[0]
        else -> AnyOfImpl(requirements.toList())
    }
}

/**
 * A timeout yields FAILED rather than the last non-terminal value seen.
 */
suspend fun awaitSatisfiedOrFailed(r: Requirement, timeout: Duration) =
    withTimeoutOrNull(timeout) {
        r.observe().first { it.isTerminal }
    } ?: Satisfaction.FAILED

suspend fun awaitSatisfiedOrFalse(r: Requirement, timeout: Duration) =
    awaitSatisfiedOrFailed(r, timeout) == Satisfaction.SATISFIED

suspend fun awaitSatisfiedOrThrow(r: Requirement, timeoutMillis: Long) {

    // Keeps the latest value so a timeout reports the last state; stays UNKNOWN if none arrived.
    var ends = Satisfaction.UNKNOWN

    try {
        withTimeout(timeoutMillis) {
            // Emits values up to and including the first terminal one.
            r.observe()
                .transformWhile {
                    emit(it)
                    !it.isTerminal
                }
                .collect { ends = it }
        }
    } catch (x: TimeoutCancellationException) {
        throw UnsatisfiedRequirementException(ends).also {
            it.initCause(x)
        }
    }

    // Also rejects a flow that completes without reaching SATISFIED.
    if (ends != Satisfaction.SATISFIED)
        throw UnsatisfiedRequirementException(ends)
}

fun Boolean.toSatisfaction() = if (this) Satisfaction.SATISFIED else Satisfaction.UNSATISFIED
