/*
 * Builds a new KioskEnforcer on each get(), wrapping the KioskManager that the injected provider
 * returns for that call.
 */
package sos.policy.kiosk;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.kiosk.KioskManager;

public final class KioskEnforcer_Factory implements Factory<KioskEnforcer> {
  public final Provider kioskManagerProvider;

  public KioskEnforcer_Factory(
      Provider kioskManagerProvider) {
    this.kioskManagerProvider = kioskManagerProvider;
  }

  @Override
  public KioskEnforcer get() {
    // The cast is needed because the Provider is raw.
    KioskManager kioskManager = (KioskManager) kioskManagerProvider.get();
    return new KioskEnforcer(kioskManager);
  }
}
