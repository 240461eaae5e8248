package sos.control.ethernet.adapter.xbh;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;


/**
 * Dagger factory that creates a new XbhFileReader per get() call, each built around the
 * MiddlewareManager its provider yields.
 */
public final class XbhFileReader_Factory implements Factory<XbhFileReader> {
	/**
	 * Raw, untyped Provider: get() casts its result to MiddlewareManager, so a provider yielding
	 * any other type fails there with ClassCastException.
	 */
	public final Provider middlewareManagerFactory;

	public XbhFileReader_Factory(Provider provideXbhMiddlewareManagerFactory) {
		this.middlewareManagerFactory = provideXbhMiddlewareManagerFactory;
	}

	@Override
	public final XbhFileReader get() {
		return new XbhFileReader((MiddlewareManager) this.middlewareManagerFactory.get());
	}
}
