/*
 * Static provider that builds a new UnfXbhSettingsWriter on every call from the given middleware
 * manager and a new createSecure object made with null.
 */
package sos.extra.settings.xbh;

import dagger.internal.Provider;

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager;

public abstract class UnfXbhSettingsModule_Companion_SecureSettingsWriterFactory implements Provider {
  public static UnfXbhSettingsWriter provideSecureSettingsWriter(
      UnfXbhMiddlewareManager xbhMiddlewareManager) {
    return new UnfXbhSettingsWriter(xbhMiddlewareManager, new UnfXbhSettingsWriter$Factory$createSecure$1(null));
  }
}
