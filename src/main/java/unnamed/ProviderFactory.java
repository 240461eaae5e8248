/*
 * Javax provider that hands out one object fixed at construction, with the integer choosing how it
 * is treated. Kind 0 turns Philips SICP LAN settings into a localhost socket address, and the
 * other kinds return the stored object cast to the type they expect.
 */
package unnamed;

import android.util.Log;
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings;
import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings;

import java.net.InetSocketAddress;

import javax.inject.Provider;

import sos.extra.launcher.LauncherSetter;
import sos.extra.temp.shared.TempStorage;
import sos.id.serial.PickingSerialNumbers;
import sos.id.wlanmac.cache.CachingWlanMacs;

import timber.log.Timber;

public final class ProviderFactory implements Provider {
    public final Object obj;
    public final int kind;

    public ProviderFactory(int i, Object obj) {
        this.kind = i;
        this.obj = obj;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                PhilipsSicpLanSettings module = (PhilipsSicpLanSettings) this.obj;
                int intValue = ((Number) ((SettingsPhilipsSicpLanSettings) module).sicpPort.getValue()).intValue();
                // A port of zero or below is logged as an error and replaced by 5000: port 0 logs
                // "Unresolved SICP port: 0" and gives localhost:5000.
                if (intValue <= 0) {
                    IllegalStateException illegalStateException = new IllegalStateException(StringBuilders.concatIntString(intValue, "Unresolved SICP port: "));
                    Timber timber = Timber.INSTANCE;
                    if (timber.isLoggable(Log.ERROR, null)) {
                        // Priority 6 is the Log.ERROR level tested just above.
                        timber.log(6, null, illegalStateException, null);
                    }
                    intValue = 5000;
                }
                // Positive ports pass through unchanged, and InetSocketAddress rejects values
                // above 65535 with IllegalArgumentException.
                return new InetSocketAddress("localhost", intValue);
            case 1:
                return (TempStorage) this.obj;
            case 2:
                return (PickingSerialNumbers) this.obj;
            case 3:
                return (LauncherSetter) this.obj;
            default:
                return (CachingWlanMacs) this.obj;
        }
    }
}
