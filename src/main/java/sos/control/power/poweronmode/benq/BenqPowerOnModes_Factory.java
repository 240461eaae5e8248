package sos.control.power.poweronmode.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class BenqPowerOnModes_Factory implements Factory<BenqPowerOnModes> {
	public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

	public final Provider<BenqSicp> sicpProvider;

	/**
	 * Parameter order is sicp, then scalar manager. The field assignments list them the other way
	 * round.
	 */
	public BenqPowerOnModes_Factory(Provider<BenqSicp> sicpProvider,
																	BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
		this.scalarManagerProvider = scalarManagerProvider;
		this.sicpProvider = sicpProvider;
	}

	@Override
	public BenqPowerOnModes get() {
		final ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
		return new BenqPowerOnModes(sicpProvider.get(), scalarManager);
	}
}
