/*
 * Dagger factory that builds a new XbhEthernetEnabledGetter on every get() call, pulling the
 * SettingsReader from its provider at that moment rather than when the factory is constructed.
 */
package sos.control.ethernet.adapter.xbh;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.SettingsReader;

public final class XbhEthernetEnabledGetter_Factory implements Factory<XbhEthernetEnabledGetter> {
	public final Provider<SettingsReader> settingsReaderProvider;

	public XbhEthernetEnabledGetter_Factory(Provider<SettingsReader> provider) {
		this.settingsReaderProvider = provider;
	}

	@Override
	public final XbhEthernetEnabledGetter get() {
		return new XbhEthernetEnabledGetter((SettingsReader) this.settingsReaderProvider.get());
	}
}
