/*
 * Maps each remote-desktop button to the GlobalAction the input layer performs, with every
 * constant overriding toGlobalAction to return one fixed action.
 */
package sos.control.remotedesktop;

import sos.control.input.GlobalAction;

public enum Button {
  UP {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.DPAD_UP;
    }
  },
  DOWN {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.DPAD_DOWN;
    }
  },
  LEFT {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.DPAD_LEFT;
    }
  },
  RIGHT {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.DPAD_RIGHT;
    }
  },
  /**
   * ACCEPT has no same-named action; it becomes a D-pad center press.
   */
  ACCEPT {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.DPAD_CENTER;
    }
  },
  BACK {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.BACK;
    }
  },
  HOME {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.HOME;
    }
  },
  RECENT_APPS {
    @Override
    public final GlobalAction toGlobalAction() {
      return GlobalAction.RECENT_APPS;
    }
  };

  /**
   * Abstract, so a new constant does not compile until it names its action.
   */
  public abstract GlobalAction toGlobalAction();
}
