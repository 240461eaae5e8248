/*
 * Wraps a coroutine TimeoutCancellationException as the cause of an unchecked
 * IllegalStateException.
 */
package sos.cc.startup;

import kotlinx.coroutines.TimeoutCancellationException;

public final class MishandledException extends IllegalStateException {

    public MishandledException(TimeoutCancellationException cause) {
        super(cause);
    }

}
