/*
 * Dagger factory that builds a new ScreenEnforcer on every get(). It resolves the
 * screen-resolution and orientation-lock providers at that moment and passes their values to the
 * constructor.
 */
package sos.policy.screen;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.control.screen.orientation.OrientationLock;
import sos.control.screen.resolution.ScreenResolution;

public final class ScreenEnforcer_Factory implements Factory<ScreenEnforcer> {
  /**
   * This uses Dagger's internal Provider type, while lockProvider is a javax.inject.Provider. Both
   * are read only through get().
   */
  public final Provider<ScreenResolution> resolutionProvider;

  public final javax.inject.Provider<OrientationLock> lockProvider;

  public ScreenEnforcer_Factory(Provider<ScreenResolution> resolutionProvider,
      javax.inject.Provider<OrientationLock> lockProvider) {
    this.resolutionProvider = resolutionProvider;
    this.lockProvider = lockProvider;
  }

  @Override
  public final ScreenEnforcer get() {
    return new ScreenEnforcer(resolutionProvider.get(), lockProvider.get());
  }
}
