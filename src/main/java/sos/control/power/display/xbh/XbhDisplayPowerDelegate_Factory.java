/*
 * A Dagger factory that builds a new XbhDisplayPowerDelegate on each get() call from the XBH
 * MiddlewareManager.
 */
package sos.control.power.display.xbh;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;


public final class XbhDisplayPowerDelegate_Factory implements Factory<XbhDisplayPowerDelegate> {
	/**
	 * A raw Provider, so get() must cast its value to MiddlewareManager; a value of any other type
	 * fails there with ClassCastException.
	 */
	public final Provider middlewareManagerProvider;

	public XbhDisplayPowerDelegate_Factory(
			Provider middlewareManagerProvider) {
		this.middlewareManagerProvider = middlewareManagerProvider;
	}

	@Override
	public XbhDisplayPowerDelegate get() {
		return new XbhDisplayPowerDelegate((MiddlewareManager) middlewareManagerProvider.get());
	}
}
