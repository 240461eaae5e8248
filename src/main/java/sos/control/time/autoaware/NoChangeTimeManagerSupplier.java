/*
 * Supplies an AutoAwareTimeManager.NoChange on demand. Each invoke asks the factory's
 * timeManagerProvider for a TimeManager and wraps it, and nothing is cached here.
 */
package sos.control.time.autoaware;

import kotlin.jvm.functions.Function0;

import sos.control.time.TimeManager;

public final class NoChangeTimeManagerSupplier implements Function0 {
  public final AutoAwareTimeManager.Factory factory;

  public NoChangeTimeManagerSupplier(AutoAwareTimeManager.Factory factory) {
    this.factory = factory;
  }

  @Override
  public final Object invoke() {
    TimeManager manager = (TimeManager) factory.timeManagerProvider.get();
    return new AutoAwareTimeManager.NoChange(manager);
  }
}
