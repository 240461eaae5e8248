/*
 * Dagger factory that hands the map from its MapFactory to a new DefaultManagementCapabilities on
 * each get() call.
 */
package sos.extra.capabilities.management;

import dagger.internal.Factory;
import dagger.internal.MapFactory;

import java.util.Map;

public final class DefaultManagementCapabilities_Factory implements Factory<DefaultManagementCapabilities> {
  public final MapFactory mapFactory;

  public DefaultManagementCapabilities_Factory(MapFactory mapFactory) {
    this.mapFactory = mapFactory;
  }

  @Override
  public DefaultManagementCapabilities get() {
    // The raw Map type carries no key or value checks, so entries reach the constructor unchecked.
    Map map = mapFactory.get();
    return new DefaultManagementCapabilities(map);
  }
}
