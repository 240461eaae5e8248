/*
 * Holds the two providers that SosDisplayPower_Factory_Impl reads to build a SosDisplayPower: the
 * persistent display power first, then the kiosk manager.
 */
package sos.cc.control.power.display;

import dagger.internal.Provider;

public final class SosDisplayPower_Factory {
  public final Provider dependencyProvider;

  public final javax.inject.Provider secondaryProvider;

  public SosDisplayPower_Factory(Provider dependencyProvider,
      javax.inject.Provider secondaryProvider) {
    this.dependencyProvider = dependencyProvider;
    this.secondaryProvider = secondaryProvider;
  }
}
