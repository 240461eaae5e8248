/*
 * A Dagger factory that builds a ScreensaverFix from a Context and a Settings object.
 * PhilipsDisplayPowerDelegate_Factory holds this class directly as its screensaverFixProvider.
 */
package sos.control.power.display.philips.screensaver;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class ScreensaverFix_Factory implements Factory<ScreensaverFix> {
	public final InstanceFactory contextFactory;

	public final Provider<Settings> settingsProvider;

	public ScreensaverFix_Factory(InstanceFactory contextFactory,
																Provider<Settings> settingsProvider) {
		this.contextFactory = contextFactory;
		this.settingsProvider = settingsProvider;
	}

	@Override
	public ScreensaverFix get() {
		// The Context comes from an untyped InstanceFactory, so it needs a cast; Settings comes
		// from a typed provider and needs none.
		return new ScreensaverFix((Context) contextFactory.get(), settingsProvider.get());
	}
}
