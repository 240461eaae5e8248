/*
 * Combines requirements and waits, with a timeout, until their satisfaction flow reaches a
 * terminal value. A timeout becomes FAILED, false, or an UnsatisfiedRequirementException carrying
 * the last observed state. The Requirements object forwards to these top-level functions.
 */
@file:JvmName("RequirementsKt")

package sos.extra.requirements

import kotlin.time.Duration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile

fun allOf(vararg requirements: Requirement): Requirement {
    // No requirements yield the shared SatisfiedImpl instance, and a single one is returned
    // unwrapped.
    return when (requirements.size) {
        0 -> SatisfiedImpl.INSTANCE
        1 -> requirements[0]
        else -> AllOfImpl(requirements.toList())
    }
}

fun anyOf(vararg requirements: Requirement): Requirement {
    // No requirements yield the shared FailedImpl instance, and a single one is returned
    // unwrapped.
    return when (requirements.size) {
        0 -> FailedImpl.INSTANCE
        1 -> requirements[0]
        else -> AnyOfImpl(requirements.toList())
    }
}

suspend fun awaitSatisfiedOrFailed(r: Requirement, timeout: Duration) =
    withTimeoutOrNull(timeout) {
        // If the timeout expires first, withTimeoutOrNull gives null, which the elvis turns into
        // FAILED.
        r.satisfactionFlow().first { it.terminal }
    } ?: Satisfaction.FAILED

suspend fun awaitSatisfiedOrFalse(r: Requirement, timeout: Duration) =
    awaitSatisfiedOrFailed(r, timeout) == Satisfaction.SATISFIED

suspend fun awaitSatisfiedOrThrow(r: Requirement, timeoutMillis: Long) {

    // Holds the last collected value, so a timeout reports how far the requirement got; it stays
    // UNKNOWN if nothing was emitted.
    var ends = Satisfaction.UNKNOWN

    try {
        withTimeout(timeoutMillis) {
            // Emits values up to and including the first terminal one.
            r.satisfactionFlow()
                .transformWhile {
                    emit(it)
                    // Returning false after a terminal value ends collection, leaving that value
                    // in ends.
                    !it.terminal
                }
                .collect { ends = it }
        }
    } catch (x: TimeoutCancellationException) {
        throw UnsatisfiedRequirementException(ends).also {
            // Keeps the timeout as the cause.
            it.initCause(x)
        }
    }

    // Covers a terminal value other than SATISFIED, or a flow that completed without reaching one.
    if (ends != Satisfaction.SATISFIED)
        throw UnsatisfiedRequirementException(ends)
}

fun Boolean.toSatisfaction() = if (this) Satisfaction.SATISFIED else Satisfaction.UNSATISFIED

/** The same calls for callers that name the file. */
object Requirements {
    fun allOf(vararg requirements: Requirement) = sos.extra.requirements.allOf(*requirements)
    fun anyOf(vararg requirements: Requirement) = sos.extra.requirements.anyOf(*requirements)
    fun toSatisfaction(value: Boolean) = value.toSatisfaction()

    /** False when [r] is not satisfied within [timeout]. */
    suspend fun isSatisfied(r: Requirement, timeout: Duration) = awaitSatisfiedOrFalse(r, timeout)
}

/** For onEach: logs each satisfaction of [requirement]. */
fun onEachSatisfactionLogger(requirement: Requirement): suspend (Satisfaction) -> Unit =
    { android.util.Log.d("Requirement", "$requirement: $it") }
