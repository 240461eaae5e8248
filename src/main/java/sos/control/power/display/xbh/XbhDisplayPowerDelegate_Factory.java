package sos.control.power.display.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhDisplayPowerDelegate_Factory implements Factory<XbhDisplayPowerDelegate> {
	public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

	public XbhDisplayPowerDelegate_Factory(
			BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
		this.middlewareManagerProvider = middlewareManagerProvider;
	}

	@Override
	public XbhDisplayPowerDelegate get() {
		return new XbhDisplayPowerDelegate((MiddlewareManager) middlewareManagerProvider.get());
	}
}
