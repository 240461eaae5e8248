/*
 * A Dagger factory that builds a new SharpDisplayPowerDelegate on each get() call, passing in the
 * SharpSicp fetched from its provider at that time.
 */
package sos.control.power.display.sharp;

import dagger.internal.Factory;

import io.torronix.vendor.sharp.sicp.SharpSicp;

import javax.inject.Provider;

public final class SharpDisplayPowerDelegate_Factory implements Factory<SharpDisplayPowerDelegate> {
	public final Provider<SharpSicp> sicpProvider;

	public SharpDisplayPowerDelegate_Factory(Provider<SharpSicp> sicpProvider) {
		this.sicpProvider = sicpProvider;
	}

	@Override
	public SharpDisplayPowerDelegate get() {
		return new SharpDisplayPowerDelegate(sicpProvider.get());
	}
}
