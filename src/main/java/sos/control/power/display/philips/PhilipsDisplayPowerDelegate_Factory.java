/*
 * A Dagger factory that builds a PhilipsDisplayPowerDelegate from five dependencies: a
 * PhilipsSicp, a ScalarManager, a PowerSaveManager, a ScreensaverFix and the Android PowerManager.
 * Each get() call asks every provider for a value and passes the values to the constructor in that
 * order. A new delegate is therefore built on every call; whether the dependencies are shared
 * depends on the providers.
 */
package sos.control.power.display.philips;

import android.os.PowerManager;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PowerManagerFactory;
import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;
import sos.control.power.display.philips.powersave.PowerSaveManager;
import sos.control.power.display.philips.screensaver.ScreensaverFix;
import sos.control.power.display.philips.screensaver.ScreensaverFix_Factory;

public final class PhilipsDisplayPowerDelegate_Factory implements Factory<PhilipsDisplayPowerDelegate> {
	public final Provider<PhilipsSicp> sicpProvider;

	/**
	 * Held as the concrete module factory type, and get() casts its result to ScalarManager.
	 */
	public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

	/**
	 * This is dagger.internal.Provider, unlike sicpProvider, which is the javax.inject type.
	 */
	public final dagger.internal.Provider<PowerSaveManager> powerSaveManagerProvider;

	public final ScreensaverFix_Factory screensaverFixProvider;

	public final AndroidModule_PowerManagerFactory powerManagerProvider;

	public PhilipsDisplayPowerDelegate_Factory(Provider<PhilipsSicp> sicpProvider,
																						 BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider,
																						 dagger.internal.Provider<PowerSaveManager> powerSaveManagerProvider,
																						 ScreensaverFix_Factory screensaverFixProvider,
																						 AndroidModule_PowerManagerFactory powerManagerProvider) {
		this.sicpProvider = sicpProvider;
		this.scalarManagerProvider = scalarManagerProvider;
		this.powerSaveManagerProvider = powerSaveManagerProvider;
		this.screensaverFixProvider = screensaverFixProvider;
		this.powerManagerProvider = powerManagerProvider;
	}

	@Override
	public PhilipsDisplayPowerDelegate get() {
		// Every provider is queried at call time, in constructor parameter order; a value of the
		// wrong type would fail at one of the casts with ClassCastException.
		return new PhilipsDisplayPowerDelegate(sicpProvider.get(), (ScalarManager) scalarManagerProvider.get(), powerSaveManagerProvider.get(), (ScreensaverFix) screensaverFixProvider.get(), (PowerManager) powerManagerProvider.get());
	}
}
