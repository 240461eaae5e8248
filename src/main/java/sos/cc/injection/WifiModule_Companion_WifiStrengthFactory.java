/*
 * Provides WifiStrengthFactory.INSTANCE, typed only as Object, so each get() returns that same
 * shared object. create() always hands out the one factory held in InstanceHolder.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.control.wifi.strength.WifiStrengthFactory;

public final class WifiModule_Companion_WifiStrengthFactory implements Factory<Object> {
  public static WifiModule_Companion_WifiStrengthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Object get() {
    return WifiStrengthFactory.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final WifiModule_Companion_WifiStrengthFactory INSTANCE = new WifiModule_Companion_WifiStrengthFactory();
  }
}
