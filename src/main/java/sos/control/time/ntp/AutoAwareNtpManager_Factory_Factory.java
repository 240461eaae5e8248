/*
 * Supplies an AutoAwareNtpManager.Factory, passing it a provider for an NTP manager and a provider
 * for time without resolving either, so each lookup happens only when the factory uses them.
 */
package sos.control.time.ntp;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AutoAwareNtpManager_Factory_Factory implements Factory<AutoAwareNtpManager.Factory> {
  public final Provider managerProvider;

  public final javax.inject.Provider timeProvider;

  public AutoAwareNtpManager_Factory_Factory(Provider managerProvider,
      javax.inject.Provider timeProvider) {
    this.managerProvider = managerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final AutoAwareNtpManager.Factory get() {
    // Each call returns a new Factory.
    return new AutoAwareNtpManager.Factory(managerProvider, timeProvider);
  }
}
