/*
 * Dagger factory that builds an EnablePhilipsSicpAgenda from the PhilipsSicpLanSettings its
 * provider supplies.
 */
package sos.agenda.vendor.philips;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings;

public final class EnablePhilipsSicpAgenda_Factory implements Factory<EnablePhilipsSicpAgenda> {
    public final Provider<PhilipsSicpLanSettings> settingsProvider;
    public EnablePhilipsSicpAgenda_Factory(Provider<PhilipsSicpLanSettings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
    @Override
    public EnablePhilipsSicpAgenda get() {
        // The settings are pulled from the provider on each call, and each call returns a new
        // agenda.
        EnablePhilipsSicpAgenda instance = new EnablePhilipsSicpAgenda(settingsProvider.get());
        return instance;
    }
}
