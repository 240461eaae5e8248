/*
 * Supplies A11yDeviceRebooter objects. Each get() pulls a SosAccessibilityManager from the held
 * provider and wraps it in a freshly constructed rebooter.
 */
package sos.control.power.reboot.a11y;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.a11y.manager.SosAccessibilityManager;

public final class A11yDeviceRebooter_Factory implements Factory<A11yDeviceRebooter> {
  public final Provider<SosAccessibilityManager> accessibilityManagerProvider;

  public A11yDeviceRebooter_Factory(
      Provider<SosAccessibilityManager> accessibilityManagerProvider) {
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public A11yDeviceRebooter get() {
    // Resolution is deferred until get(), never done in the constructor.
    return new A11yDeviceRebooter(accessibilityManagerProvider.get());
  }
}
