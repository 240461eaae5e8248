/*
 * A Dagger factory that builds a new BenqPowerOnModes from a ScalarManager and a BenqSicp on each
 * get() call.
 */
package sos.control.power.poweronmode.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class BenqPowerOnModes_Factory implements Factory<BenqPowerOnModes> {
	/**
	 * A raw Provider, so get() casts its value to ScalarManager.
	 */
	public final Provider scalarManagerProvider;

	public final Provider<BenqSicp> sicpProvider;

	/**
	 * The constructor takes the SICP provider first, but get() passes the scalar manager first to
	 * BenqPowerOnModes; callers must follow this constructor's order.
	 */
	public BenqPowerOnModes_Factory(Provider<BenqSicp> sicpProvider,
																	Provider scalarManagerProvider) {
		this.scalarManagerProvider = scalarManagerProvider;
		this.sicpProvider = sicpProvider;
	}

	@Override
	public BenqPowerOnModes get() {
		final ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
		return new BenqPowerOnModes(scalarManager, sicpProvider.get());
	}
}
