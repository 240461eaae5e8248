/*
 * Holds a delegate factory and a provider for hotel-mode power timer hooks and exposes them only
 * as final fields, with no build method.
 */
package sos.cc.timer;

import dagger.internal.DelegateFactory;

import javax.inject.Provider;

public final class HotelModePowerTimerHooks_Factory {
  public final DelegateFactory delegate;

  public final Provider provider;

  public HotelModePowerTimerHooks_Factory(DelegateFactory delegate, Provider provider) {
    this.provider = provider;
    this.delegate = delegate;
  }
}
