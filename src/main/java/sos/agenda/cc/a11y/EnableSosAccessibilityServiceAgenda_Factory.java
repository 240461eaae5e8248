/*
 * Builds the accessibility-service agenda on demand. The manager is resolved through the provider
 * at each get() rather than when the factory is built, so a factory can exist before the manager
 * does.
 */
package sos.agenda.cc.a11y;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.a11y.manager.SosAccessibilityManager;

/**
 * Builds a new agenda on each get(), over the accessibility manager the provider gives.
 */
public final class EnableSosAccessibilityServiceAgenda_Factory implements Factory<EnableSosAccessibilityServiceAgenda> {
  public final Provider<SosAccessibilityManager> sosAccessibilityManagerProvider;

  public EnableSosAccessibilityServiceAgenda_Factory(
      Provider<SosAccessibilityManager> sosAccessibilityManagerProvider) {
    this.sosAccessibilityManagerProvider = sosAccessibilityManagerProvider;
  }

  @Override
  public EnableSosAccessibilityServiceAgenda get() {
    // A new agenda per call; whether the manager is shared depends on the provider.
    return new EnableSosAccessibilityServiceAgenda(sosAccessibilityManagerProvider.get());
  }
}
