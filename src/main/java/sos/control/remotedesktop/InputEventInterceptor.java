package sos.control.remotedesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import sos.control.input.InputEvent;

/**
 * Implementations pass an event on by emitting it to collector, or drop it by not emitting.
 */
public interface InputEventInterceptor {

  Object interceptInputEvent(
    FlowCollector<? super InputEvent> collector,
    InputEvent event,
    Continuation<? super Unit> $completion
  );
}
