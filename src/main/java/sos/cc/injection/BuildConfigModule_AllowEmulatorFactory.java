/*
 * Dagger factory that supplies the emulator-allowed flag as a constant false; create() returns a
 * single shared factory.
 */
package sos.cc.injection;

import dagger.internal.Factory;

public final class BuildConfigModule_AllowEmulatorFactory implements Factory<Boolean> {
  @Override
  public final Boolean get() {
    // Boxed constant, so every call yields the same Boolean object.
    return Boolean.FALSE;
  }

  public static BuildConfigModule_AllowEmulatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final BuildConfigModule_AllowEmulatorFactory INSTANCE = new BuildConfigModule_AllowEmulatorFactory();
  }
}
