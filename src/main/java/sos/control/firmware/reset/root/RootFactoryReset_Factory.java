/*
 * Dagger factory for RootFactoryReset, which takes no dependencies. create() returns one shared
 * factory instance, while get() still builds a fresh object on each call.
 */
package sos.control.firmware.reset.root;

import dagger.internal.Factory;

public final class RootFactoryReset_Factory implements Factory<RootFactoryReset> {
  @Override
  public RootFactoryReset get() {
    return new RootFactoryReset();
  }

  public abstract static class InstanceHolder {
    public static final RootFactoryReset_Factory INSTANCE = new RootFactoryReset_Factory();
  }

  public static RootFactoryReset_Factory create() {
    return InstanceHolder.INSTANCE;
  }
}
