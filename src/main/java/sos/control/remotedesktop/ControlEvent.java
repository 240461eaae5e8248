package sos.control.remotedesktop;

import sos.control.input.InputEvent;

/**
 * An Event wrapping a single InputEvent, returned by getInputEvent.
 */
public interface ControlEvent extends Event {
  public InputEvent getInputEvent();
}
