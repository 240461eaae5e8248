/*
 * Dagger factory that creates a fresh XbhEthernetEnabledSetter on each get() call, handing it the
 * MiddlewareManager resolved through the module's provide factory.
 */
package sos.control.ethernet.adapter.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhEthernetEnabledSetter_Factory implements Factory<XbhEthernetEnabledSetter> {
	public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerFactory;

	public XbhEthernetEnabledSetter_Factory(BaseSicpModule_ProvideXbhMiddlewareManagerFactory provideXbhMiddlewareManagerFactory) {
		this.middlewareManagerFactory = provideXbhMiddlewareManagerFactory;
	}

	@Override
	public final XbhEthernetEnabledSetter get() {
		// The manager is fetched again on every get(), so the provide factory's own scoping
		// decides whether separate setters share one MiddlewareManager.
		return new XbhEthernetEnabledSetter((MiddlewareManager) this.middlewareManagerFactory.get());
	}
}
