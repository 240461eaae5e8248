/*
 * Single-purpose helpers that throw a given exception, or build a message, for callers. Each
 * thrower returns Nothing, so the compiler treats code after a call to one as unreachable.
 */
@file:JvmName("Errors2")

package unnamed

import sos.extra.cmd.runner.AbnormalTerminationException

/** A caller lacks the permission the message names. */
object AccessErrors {
    @JvmStatic fun onAccessDenied(message: String): Nothing = throw SecurityException(message)
}

/** No implementation on this device can do what was asked. */
object ErrorThrower {
    @JvmStatic fun throwError(message: String): Nothing = throw UnsupportedOperationException(message)
}

/** Implementations exist, but none is permitted to do what was asked. */
object FailureThrower {
    @JvmStatic fun throwFailure(message: String): Nothing = throw SecurityException(message)
}

/** Log texts of a download: the prefix, the bytes read so far, the suffix. */
object ProgressMessages {
    /**
     * concat(512, "Read ", " bytes") gives "Read 512 bytes".
     */
    @JvmStatic fun concat(value: Long, prefix: String, suffix: String): String = prefix + value + suffix
}

/** Keeps the interrupt of a thread that was woken while waiting. */
object ThreadInterrupts {
    /**
     * Sets the flag again after the throw of InterruptedException cleared it, so later blocking
     * calls still see the interrupt; the exception itself is dropped.
     */
    @JvmStatic fun propagate(e: InterruptedException) {
        Thread.currentThread().interrupt()
    }
}

/** A command ended with a non-zero exit status. */
fun throwAbnormalTermination(exitCode: Int, command: String?): Nothing =
    throw AbnormalTerminationException(exitCode, command)

/** No element under that key. */
fun throwNoSuchElement(key: Any?): Nothing = throw NoSuchElementException("Key $key is missing.")
