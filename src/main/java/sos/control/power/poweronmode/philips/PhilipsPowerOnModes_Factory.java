/*
 * A Dagger factory that builds a new PhilipsPowerOnModes from a ScalarManager and a PhilipsSicp on
 * each get() call.
 */
package sos.control.power.poweronmode.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class PhilipsPowerOnModes_Factory implements Factory<PhilipsPowerOnModes> {
	/**
	 * A raw Provider, so get() casts its value to ScalarManager.
	 */
	public final Provider scalarManagerProvider;

	public final Provider<PhilipsSicp> sicpProvider;

	/**
	 * The constructor takes the SICP provider first, but get() passes the scalar manager first to
	 * PhilipsPowerOnModes; callers must follow this constructor's order.
	 */
	public PhilipsPowerOnModes_Factory(Provider<PhilipsSicp> sicpProvider,
																		 Provider scalarManagerProvider) {
		this.scalarManagerProvider = scalarManagerProvider;
		this.sicpProvider = sicpProvider;
	}

	@Override
	public PhilipsPowerOnModes get() {
		final ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
		return new PhilipsPowerOnModes(scalarManager, sicpProvider.get());
	}
}
