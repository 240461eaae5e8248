/*
 * Supplies an AutoAwareTimeManager.Factory and hands both stored providers to it unresolved, so
 * that factory can pull the auto manager and the plain manager when it needs them rather than now.
 */
package sos.control.time.autoaware;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AutoAwareTimeManager_Factory_Factory implements Factory<AutoAwareTimeManager.Factory> {
  public final dagger.internal.Provider autoManagerProvider;

  public final Provider managerProvider;

  public AutoAwareTimeManager_Factory_Factory(dagger.internal.Provider autoManagerProvider,
      Provider managerProvider) {
    this.autoManagerProvider = autoManagerProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public final AutoAwareTimeManager.Factory get() {
    // Each call creates a new Factory, and nothing is cached here.
    return new AutoAwareTimeManager.Factory(autoManagerProvider, managerProvider);
  }
}
