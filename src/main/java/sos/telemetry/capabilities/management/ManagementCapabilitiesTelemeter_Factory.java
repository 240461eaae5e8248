/*
 * Dagger factory that builds a new ManagementCapabilitiesTelemeter on each get(), handing it the
 * capabilities object that DefaultManagementCapabilities_Factory produces.
 */
package sos.telemetry.capabilities.management;

import dagger.internal.Factory;

import sos.extra.capabilities.management.DefaultManagementCapabilities_Factory;

public final class ManagementCapabilitiesTelemeter_Factory implements Factory<ManagementCapabilitiesTelemeter> {
  /**
   * This is a concrete factory rather than a Provider interface. Calling its get() once per
   * telemeter determines whether telemeters share a capabilities object.
   */
  public final DefaultManagementCapabilities_Factory capabilitiesProvider;

  public ManagementCapabilitiesTelemeter_Factory(DefaultManagementCapabilities_Factory capabilitiesProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
  }

  @Override
  public final ManagementCapabilitiesTelemeter get() {
    return new ManagementCapabilitiesTelemeter(capabilitiesProvider.get());
  }
}
