/*
 * Turns a remote mouse action at coordinates x and y into an InputEvent: press, move, release and
 * cancel become MotionEvents with the matching action, while click and double click become single
 * Tap and DoubleTap gestures.
 */
package sos.control.remotedesktop;

import sos.control.input.DoubleTap;
import sos.control.input.InputEvent;
import sos.control.input.MotionEvent;
import sos.control.input.Point;
import sos.control.input.Tap;

public enum MouseAction {
  DOWN {
    @Override
    public final InputEvent createEvent(int x, int y) {
      return new MotionEvent(MotionEvent.Action.DOWN, new Point(x, y));
    }
  },
  MOVE {
    @Override
    public final InputEvent createEvent(int x, int y) {
      return new MotionEvent(MotionEvent.Action.MOVE, new Point(x, y));
    }
  },
  UP {
    @Override
    public final InputEvent createEvent(int x, int y) {
      return new MotionEvent(MotionEvent.Action.UP, new Point(x, y));
    }
  },
  /**
   * Unlike DOWN followed by UP, CLICK yields one Tap event rather than two MotionEvents.
   */
  CLICK {
    @Override
    public final InputEvent createEvent(int x, int y) {
      return new Tap(new Point(x, y));
    }
  },
  DOUBLE_CLICK {
    @Override
    public final InputEvent createEvent(int x, int y) {
      return new DoubleTap(new Point(x, y));
    }
  },
  CANCEL {
    @Override
    public final InputEvent createEvent(int x, int y) {
      return new MotionEvent(MotionEvent.Action.CANCEL, new Point(x, y));
    }
  };

  /**
   * Each call wraps x and y in a fresh Point.
   */
  public abstract InputEvent createEvent(int x, int y);
}
