/*
 * Holds the map provider factory that DaggerMetricRegistry_Factory_Impl reads each time it creates
 * a registry.
 */
package sos.telemetry.dagger;

import dagger.internal.MapProviderFactory;

public final class DaggerMetricRegistry_Factory {
  public final MapProviderFactory mapProviderFactory;

  public DaggerMetricRegistry_Factory(MapProviderFactory mapProviderFactory) {
    this.mapProviderFactory = mapProviderFactory;
  }
}
