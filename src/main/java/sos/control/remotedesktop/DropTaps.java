package sos.control.remotedesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import sos.control.input.DoubleTap;
import sos.control.input.GlobalAction;
import sos.control.input.InputEvent;
import sos.control.input.InsertText;
import sos.control.input.KeyPress;
import sos.control.input.MotionEvent;
import sos.control.input.Tap;


/**
 * Drops Tap and DoubleTap events; every other kind is emitted unchanged. The singleton holds no
 * state.
 */
public final class DropTaps implements DefaultInputEventInterceptor {

  public static final DropTaps INSTANCE = new DropTaps();

  @Override
  public Object interceptMotionEvent(
    FlowCollector<? super InputEvent> collector,
    MotionEvent inputEvent,
    Continuation<? super Unit> $completion
  ) {
    return collector.emit(inputEvent, $completion);
  }

  @Override
  public Object interceptKeyPress(
    FlowCollector<? super InputEvent> collector,
    KeyPress inputEvent,
    Continuation<? super Unit> $completion
  ) {
    return collector.emit(inputEvent, $completion);
  }

  @Override
  public Object interceptTap(
    FlowCollector<? super InputEvent> collector,
    Tap inputEvent,
    Continuation<? super Unit> $completion
  ) {
    // Returning without emitting means a tap never reaches the collector.
    return Unit.INSTANCE;
  }

  @Override
  public Object interceptDoubleTap(
    FlowCollector<? super InputEvent> collector,
    DoubleTap inputEvent,
    Continuation<? super Unit> $completion
  ) {
    // Double taps are dropped as well, so neither kind of tap gets through.
    return Unit.INSTANCE;
  }

  @Override
  public Object interceptKeyEvent(
    FlowCollector<? super InputEvent> collector,
    sos.control.input.KeyEvent inputEvent,
    Continuation<? super Unit> $completion
  ) {
    return collector.emit(inputEvent, $completion);
  }

  @Override
  public Object interceptGlobalAction(
    FlowCollector<? super InputEvent> collector,
    GlobalAction inputEvent,
    Continuation<? super Unit> $completion
  ) {
    return collector.emit(inputEvent, $completion);
  }

  @Override
  public Object interceptInsertText(
    FlowCollector<? super InputEvent> collector,
    InsertText inputEvent,
    Continuation<? super Unit> $completion
  ) {
    return collector.emit(inputEvent, $completion);
  }

  @Override
  public Object interceptInputEvent(
    FlowCollector<? super InputEvent> collector,
    InputEvent inputEvent,
    Continuation<? super Unit> $completion
  ) {
    // The generic entry point delegates to dispatchInputEvent with this interceptor, the collector
    // and the event.
    return InputEventDispatchKt.dispatchInputEvent(this, collector, inputEvent, $completion);
  }
}
