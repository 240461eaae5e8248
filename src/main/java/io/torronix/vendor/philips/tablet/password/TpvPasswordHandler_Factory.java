/*
 * Builds a TpvPasswordHandler for Dagger from two providers. Each get call fetches the admin
 * password settings first, then the accessibility manager, and constructs a new handler from the
 * pair. Nothing is cached here, so what each call receives depends on what the two providers
 * return.
 */
package io.torronix.vendor.philips.tablet.password;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.settings.PhilipsAdminPasswordSettings;

import sos.a11y.manager.SosAccessibilityManager;

public final class TpvPasswordHandler_Factory implements Factory<TpvPasswordHandler> {
  public final Provider<PhilipsAdminPasswordSettings> settingsProvider;

  /**
   * Typed with javax.inject.Provider, unlike the settings provider above, which uses Dagger's
   * internal Provider.
   */
  public final javax.inject.Provider<SosAccessibilityManager> managerProvider;

  public TpvPasswordHandler_Factory(Provider<PhilipsAdminPasswordSettings> settingsProvider,
      javax.inject.Provider<SosAccessibilityManager> managerProvider) {
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TpvPasswordHandler get() {
    PhilipsAdminPasswordSettings settings = settingsProvider.get();
    SosAccessibilityManager manager = managerProvider.get();
    return new TpvPasswordHandler(settings, manager);
  }
}
