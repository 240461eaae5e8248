/*
 * A Dagger factory that builds the agenda only on get(), fetching the secure settings from the
 * provider at that moment. It keeps no instance, so every call yields a new agenda.
 */
package sos.agenda.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

/** Builds a new agenda over the secure settings on each get(). */
public final class DisableAttentiveTimeoutAgenda_Factory implements Factory<DisableAttentiveTimeoutAgenda> {
  public final Provider<Settings> secureSettingsProvider;

  public DisableAttentiveTimeoutAgenda_Factory(Provider<Settings> secureSettingsProvider) {
    this.secureSettingsProvider = secureSettingsProvider;
  }

  @Override
  public DisableAttentiveTimeoutAgenda get() {
    // The provider is consulted anew on every get().
    return new DisableAttentiveTimeoutAgenda(secureSettingsProvider.get());
  }
}
