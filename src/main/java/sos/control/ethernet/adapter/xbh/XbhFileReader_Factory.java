package sos.control.ethernet.adapter.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhFileReader_Factory implements Factory<XbhFileReader> {
	public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerFactory;

	public XbhFileReader_Factory(BaseSicpModule_ProvideXbhMiddlewareManagerFactory provideXbhMiddlewareManagerFactory) {
		this.middlewareManagerFactory = provideXbhMiddlewareManagerFactory;
	}

	@Override
	public final XbhFileReader get() {
		// Makes a new reader per call; the middleware manager is requested only when get() runs,
		// so building this factory touches no middleware.
		return new XbhFileReader((MiddlewareManager) this.middlewareManagerFactory.get());
	}
}
