/*
 * Creates a new A11yScreenshooter on every get(), handing it the SosAccessibilityManager that the
 * stored provider returns at that moment.
 */
package sos.control.screenshot.a11y;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.a11y.manager.SosAccessibilityManager;

public final class A11yScreenshooter_Factory implements Factory<A11yScreenshooter> {
  public final Provider<SosAccessibilityManager> managerProvider;

  public A11yScreenshooter_Factory(Provider<SosAccessibilityManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public A11yScreenshooter get() {
    return new A11yScreenshooter(managerProvider.get());
  }
}
