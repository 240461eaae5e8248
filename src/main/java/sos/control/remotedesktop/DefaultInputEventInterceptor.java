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
 * Interceptor with one handler per kind of input event.
 */
public interface DefaultInputEventInterceptor extends InputEventInterceptor {

  /**
   * Each handler passes its event on by emitting it to collector, or drops it by returning without
   * emitting. The Object result follows the coroutine suspend-call convention.
   */
  Object interceptMotionEvent(
    FlowCollector<? super InputEvent> collector,
    MotionEvent inputEvent,
    Continuation<? super Unit> $completion
  );

  Object interceptKeyPress(
    FlowCollector<? super InputEvent> collector,
    KeyPress inputEvent,
    Continuation<? super Unit> $completion
  );

  Object interceptTap(
    FlowCollector<? super InputEvent> collector,
    Tap inputEvent,
    Continuation<? super Unit> $completion
  );

  Object interceptDoubleTap(
    FlowCollector<? super InputEvent> collector,
    DoubleTap inputEvent,
    Continuation<? super Unit> $completion
  );

  Object interceptKeyEvent(
    FlowCollector<? super InputEvent> collector,
    sos.control.input.KeyEvent inputEvent,
    Continuation<? super Unit> $completion
  );

  Object interceptGlobalAction(
    FlowCollector<? super InputEvent> collector,
    GlobalAction inputEvent,
    Continuation<? super Unit> $completion
  );

  /**
   * Every event kind has its own handler, so an implementation must decide explicitly for each
   * kind whether it passes or drops.
   */
  Object interceptInsertText(
    FlowCollector<? super InputEvent> collector,
    InsertText inputEvent,
    Continuation<? super Unit> $completion
  );
}
