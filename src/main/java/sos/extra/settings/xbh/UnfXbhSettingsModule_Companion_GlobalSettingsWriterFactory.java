/*
 * Static provider that builds a new UnfXbhSettingsWriter on every call from the given middleware
 * manager and a new createGlobal object made with null.
 */
package sos.extra.settings.xbh;

import dagger.internal.Provider;

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager;

public abstract class UnfXbhSettingsModule_Companion_GlobalSettingsWriterFactory implements Provider {
  public static UnfXbhSettingsWriter provideGlobalSettingsWriter(
      UnfXbhMiddlewareManager xbhMiddlewareManager) {
    return new UnfXbhSettingsWriter(xbhMiddlewareManager, new UnfXbhSettingsWriter$Factory$createGlobal$1(null));
  }
}
