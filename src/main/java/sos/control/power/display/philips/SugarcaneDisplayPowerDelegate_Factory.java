/*
 * A Dagger factory that builds a SugarcaneDisplayPowerDelegate from a PhilipsDisplayPowerDelegate
 * and a DeviceRebooter, creating a new instance on each get() call.
 */
package sos.control.power.display.philips;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory;
import sos.control.power.DeviceRebooter;

public final class SugarcaneDisplayPowerDelegate_Factory implements Factory<SugarcaneDisplayPowerDelegate> {
	public final Provider<PhilipsDisplayPowerDelegate> delegateProvider;

	/**
	 * Held as the concrete module factory, and get() casts its result to DeviceRebooter.
	 */
	public final PowerModule_Companion_DeviceRebooterFactory rebooterProvider;

	public SugarcaneDisplayPowerDelegate_Factory(Provider<PhilipsDisplayPowerDelegate> delegateProvider,
																							 PowerModule_Companion_DeviceRebooterFactory rebooterProvider) {
		this.delegateProvider = delegateProvider;
		this.rebooterProvider = rebooterProvider;
	}

	@Override
	public SugarcaneDisplayPowerDelegate get() {
		return new SugarcaneDisplayPowerDelegate(delegateProvider.get(), (DeviceRebooter) rebooterProvider.get());
	}
}
