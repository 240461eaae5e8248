/*
 * Provides ContentPower by building a new InMemoryContentPower on every get() call, so no state is
 * shared between results. create() always returns the one stateless factory, which the JVM builds
 * when InstanceHolder is first loaded.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.control.power.content.ContentPower;
import sos.control.power.content.InMemoryContentPower;

public final class PowerModule_Companion_ContentPowerFactory implements Factory<ContentPower> {
  public static PowerModule_Companion_ContentPowerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public ContentPower get() {
    return new InMemoryContentPower();
  }

  public abstract static class InstanceHolder {
    public static final PowerModule_Companion_ContentPowerFactory INSTANCE = new PowerModule_Companion_ContentPowerFactory();
  }
}
