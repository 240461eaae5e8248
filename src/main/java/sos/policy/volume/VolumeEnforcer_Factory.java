/*
 * Dagger factory that creates a new VolumeEnforcer on each get(), passing in the VolumeManager the
 * injected provider returns at that moment.
 */
package sos.policy.volume;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.volume.VolumeManager;

public final class VolumeEnforcer_Factory implements Factory<VolumeEnforcer> {
  public final Provider<VolumeManager> managerProvider;

  public VolumeEnforcer_Factory(Provider<VolumeManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public final VolumeEnforcer get() {
    return new VolumeEnforcer(managerProvider.get());
  }
}
