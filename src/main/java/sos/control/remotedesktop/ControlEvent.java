package sos.control.remotedesktop;

import sos.control.input.InputEvent;

/**
 * An Event wrapping a single InputEvent, returned by toInputEvent (null when it maps to none).
 */
public interface ControlEvent extends Event {
  public InputEvent toInputEvent();
}
