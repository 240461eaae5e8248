/*
 * Adapts a Handler to Executor by posting each command to it and rejecting the command when the
 * post is refused.
 */
package io.torronix.androidx.bindservice

import android.os.Handler

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        // post returns false when the Handler's looper is quitting, so the command is rejected
        // with an exception instead of being dropped.
        if (!handler.post(command)) {
            throw RejectedExecutionException("$handler is shutting down")
        }
    }
}
