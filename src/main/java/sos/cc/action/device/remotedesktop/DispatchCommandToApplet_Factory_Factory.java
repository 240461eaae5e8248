/*
 * Supplies DispatchCommandToApplet.Factory objects, which take no dependencies, through one shared
 * Dagger factory object.
 */
package sos.cc.action.device.remotedesktop;

import dagger.internal.Factory;

public final class DispatchCommandToApplet_Factory_Factory implements Factory<DispatchCommandToApplet.Factory> {
  /**
   * The holder class delays creating INSTANCE until the first access. JVM class initialization
   * then runs that creation only once, even when the first calls arrive at the same time.
   */
  public static DispatchCommandToApplet_Factory_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final DispatchCommandToApplet.Factory get() {
    return new DispatchCommandToApplet.Factory();
  }

  public abstract static class InstanceHolder {
    public static final DispatchCommandToApplet_Factory_Factory INSTANCE = new DispatchCommandToApplet_Factory_Factory();
  }
}
