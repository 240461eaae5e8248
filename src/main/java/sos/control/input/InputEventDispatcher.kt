package sos.control.input

/**
 * Dispatches [InputEvent]s to the device by one means (accessibility service, runner, ...).
 */
public interface InputEventDispatcher {

    public suspend fun isSupported(): Boolean

    public suspend fun canDispatch(event: InputEvent): Boolean

    public suspend fun dispatch(event: InputEvent)
}
