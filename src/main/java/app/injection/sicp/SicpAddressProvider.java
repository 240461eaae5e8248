/*
 * Provider selected by kind: 0 returns the source cast to TempStorage, and any other kind builds a
 * localhost socket address from the SICP LAN port setting held by the source. A port of zero or
 * less is logged as an error and replaced, so the returned address always has a positive port.
 */
package app.injection.sicp;

import android.util.Log;
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings;
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings;

import java.net.InetSocketAddress;

import javax.inject.Provider;

import app.text.BridgeHelpers;
import sos.cc.injection.PhilipsSicpModule;
import sos.extra.temp.shared.TempStorage;

import timber.log.Timber;

public final class SicpAddressProvider implements Provider {

  public final int kind;
  public final Object source;

  public SicpAddressProvider(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    Object source = this.source;
    switch (kind) {
      case 0:
        return (TempStorage) source;
      default:
        {
          PhilipsSicpModule module = PhilipsSicpModule.instance;
          // The source must be the settings implementation and the stored value a Number, or a
          // ClassCastException is thrown.
          int intValue = ((Number) ((SettingsPhilipsSicpLanSettings) (PhilipsSicpLanSettings) source).sicpLanPort.getValue()).intValue();
          if (intValue <= 0) {
            IllegalStateException exception = new IllegalStateException(BridgeHelpers.concatIntAndString(intValue, "Unresolved SICP port: "));
            Timber timber = Timber.INSTANCE;
            // The exception is only logged at error level, never thrown, so a bad setting does not
            // stop the address from being built.
            if (timber.isLoggable(Log.ERROR, null)) {
              timber.log(6, null, exception, null);
            }
            // Fall back to the default SICP port
            intValue = 5000;
          }
          return new InetSocketAddress("localhost", intValue);
        }
    }
  }
}
