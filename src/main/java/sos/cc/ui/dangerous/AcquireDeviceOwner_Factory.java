/*
 * Keeps one provider for AcquireDeviceOwner and exposes it only as a field.
 */
package sos.cc.ui.dangerous;

import javax.inject.Provider;

public final class AcquireDeviceOwner_Factory {
  public final Provider provider;

  public AcquireDeviceOwner_Factory(Provider provider) {
    this.provider = provider;
  }
}
