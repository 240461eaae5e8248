/*
 * Dagger factory for DynamicAdbAuthenticator.Control that has no dependencies; create() returns
 * one shared factory, while each get() builds a new Control.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.agenda.cc.adb.DynamicAdbAuthenticator;

public final class AdbModule_Companion_ControlFactory implements Factory<DynamicAdbAuthenticator.Control> {
  @Override
  public final DynamicAdbAuthenticator.Control get() {
    return new DynamicAdbAuthenticator.Control();
  }

  public static AdbModule_Companion_ControlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder idiom: the JVM creates INSTANCE only when create() first touches this class.
   */
  public abstract static class InstanceHolder {
    public static final AdbModule_Companion_ControlFactory INSTANCE = new AdbModule_Companion_ControlFactory();
  }
}
