/*
 * Abstract base for TypedAction implementations, with a Companion that only the static field
 * instantiates.
 */
package sos.cc.action.device;

import sos.platform.action.TypedAction;

public abstract class AbstractUpdateDeviceInfo implements TypedAction {
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {}
  }
}
