/*
 * Forwards input events to one candidate dispatcher, picked lazily on first use and then reused
 * for every later call.
 */
package sos.control.input

import javax.inject.Provider
import timber.log.Timber
import sos.extra.lazy.suspend.suspendingLazy

public class PickingInputEventDispatcher(
    public val delegates: List<Provider<InputEventDispatcher>>
) : InputEventDispatcher {

    // Picks the first delegate that reports itself as supported.
    private val delegate = suspendingLazy {
        // Instantiates providers in list order and stops at the first supported one; first throws
        // if none qualify, which isSupported turns into false.
        delegates.asSequence()
            .map { it.get() }
            .first { it.isSupported() }
            .apply { Timber.d("\uD83D\uDC49 Picked $this.") }
    }

    override suspend fun isSupported(): Boolean =
        runCatching { delegate.await().isSupported() }.getOrDefault(false)

    override suspend fun dispatch(event: InputEvent) = delegate.await().dispatch(event)

    override suspend fun canDispatch(event: InputEvent): Boolean =
        delegate.await().canDispatch(event)
}
