package sos.control.power.poweronmode.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class PhilipsPowerOnModes_Factory implements Factory<PhilipsPowerOnModes> {
	public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

	public final Provider<PhilipsSicp> sicpProvider;

	/**
	 * The constructor takes sicp first, then the scalar manager factory, even though the fields
	 * declare them in the reverse order.
	 */
	public PhilipsPowerOnModes_Factory(Provider<PhilipsSicp> sicpProvider,
																		 BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
		this.scalarManagerProvider = scalarManagerProvider;
		this.sicpProvider = sicpProvider;
	}

	@Override
	public PhilipsPowerOnModes get() {
		final ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
		return new PhilipsPowerOnModes(sicpProvider.get(), scalarManager);
	}
}
