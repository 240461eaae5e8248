/*
 * Routes each input event to a hook for its type and passes the flow collector along. Every hook
 * re-emits the event unchanged by default, so an implementation overrides only the hooks for
 * events it wants to drop, alter or multiply. As a suspend (collector, event) function type, an
 * instance can be passed where a transform lambda with a FlowCollector receiver is taken, such as
 * kotlinx.coroutines' transform.
 */
package sos.control.remotedesktop

import kotlinx.coroutines.flow.FlowCollector
import sos.control.input.DoubleTap
import sos.control.input.GlobalAction
import sos.control.input.InputEvent
import sos.control.input.InsertText
import sos.control.input.KeyEvent
import sos.control.input.KeyPress
import sos.control.input.MotionEvent
import sos.control.input.Tap

/**
 * Interface for intercepting input events with unified handling.
 * Redirects specific events to individual handler methods.
 */
internal interface DefaultInputEventInterceptor : suspend (FlowCollector<InputEvent>, InputEvent) -> Unit {

  /**
   * An override that never calls collector.emit removes the event from the flow.
   */
  suspend fun onMotionEvent(
    collector: FlowCollector<InputEvent>,
    event: MotionEvent,
  ) = collector.emit(event)

  suspend fun onKeyPress(collector: FlowCollector<InputEvent>, event: KeyPress) =
    collector.emit(event)

  /**
   * Fallback for event types with no dedicated hook.
   */
  suspend fun onInputEvent(collector: FlowCollector<InputEvent>, event: InputEvent) =
    collector.emit(event)

  suspend fun onTap(collector: FlowCollector<InputEvent>, event: Tap) =
    collector.emit(event)

  suspend fun onDoubleTap(collector: FlowCollector<InputEvent>, event: DoubleTap) =
    collector.emit(event)

  suspend fun onGlobalAction(collector: FlowCollector<InputEvent>, event: GlobalAction) =
    collector.emit(event)

  suspend fun onInsertText(collector: FlowCollector<InputEvent>, event: InsertText) =
    collector.emit(event)

  suspend fun onKeyEvent(collector: FlowCollector<InputEvent>, event: KeyEvent) =
    collector.emit(event)

  override suspend operator fun invoke(collector: FlowCollector<InputEvent>, event: InputEvent) {
    // The first matching branch wins, so if a listed type extends one listed later, only the
    // earlier hook runs. Types not listed go to onInputEvent.
    when (event) {
      is MotionEvent -> onMotionEvent(collector, event)
      is KeyPress -> onKeyPress(collector, event)
      is Tap -> onTap(collector, event)
      is DoubleTap -> onDoubleTap(collector, event)
      is GlobalAction -> onGlobalAction(collector, event)
      is InsertText -> onInsertText(collector, event)
      is KeyEvent -> onKeyEvent(collector, event)
      else -> onInputEvent(collector, event)
    }
  }
}
