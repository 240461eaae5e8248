/*
 * Static provider that builds a new UnfXbhSettingsWriter on every call from the given middleware
 * manager and a new createSystem object made with null.
 */
package sos.extra.settings.xbh;

import dagger.internal.Provider;

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager;

public abstract class UnfXbhSettingsModule_Companion_SystemSettingsWriterFactory implements Provider {
  public static UnfXbhSettingsWriter provideSystemSettingsWriter(
      UnfXbhMiddlewareManager xbhMiddlewareManager) {
    return new UnfXbhSettingsWriter(xbhMiddlewareManager, new UnfXbhSettingsWriter$Factory$createSystem$1(null));
  }
}
