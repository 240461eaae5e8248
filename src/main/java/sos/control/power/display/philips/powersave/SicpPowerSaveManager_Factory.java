/*
 * A Dagger factory that builds a new SicpPowerSaveManager on each get() call from the PhilipsSicp
 * its provider returns. Whether that SICP instance is shared depends on the provider.
 */
package sos.control.power.display.philips.powersave;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;

import javax.inject.Provider;

public final class SicpPowerSaveManager_Factory implements Factory<SicpPowerSaveManager> {
	public final Provider<PhilipsSicp> sicpProvider;

	public SicpPowerSaveManager_Factory(Provider<PhilipsSicp> sicpProvider) {
		this.sicpProvider = sicpProvider;
	}

	@Override
	public SicpPowerSaveManager get() {
		return new SicpPowerSaveManager(sicpProvider.get());
	}
}
