package sos.control.input

import timber.log.Timber

/**
 * The last pick: on a debuggable build it takes every event and only logs it, so remote desktop
 * can be tried where no other dispatcher works; elsewhere it is not supported.
 */
public class FakeInputEventDispatcher(private val debuggable: Boolean) : InputEventDispatcher {

    override suspend fun isSupported(): Boolean = debuggable

    override suspend fun canDispatch(event: InputEvent): Boolean = debuggable

    override suspend fun dispatch(event: InputEvent) {
        Timber.d("Not dispatching $event (fake dispatcher).")
    }

    override fun toString(): String = "FakeInputEventDispatcher(debuggable=$debuggable)"
}
