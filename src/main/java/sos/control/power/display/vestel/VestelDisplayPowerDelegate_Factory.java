/*
 * A Dagger factory that produces a VestelDisplayPowerDelegate backed by the Vestel
 * MiddlewareManager from its provider. A new delegate is constructed every time get() is called.
 */
package sos.control.power.display.vestel;

import dagger.internal.Factory;

import io.torronix.vendor.vestel.middleware.MiddlewareManager;

import javax.inject.Provider;

public final class VestelDisplayPowerDelegate_Factory implements Factory<VestelDisplayPowerDelegate> {
	public final Provider<MiddlewareManager> middlewareProvider;

	public VestelDisplayPowerDelegate_Factory(Provider<MiddlewareManager> middlewareProvider) {
		this.middlewareProvider = middlewareProvider;
	}

	@Override
	public VestelDisplayPowerDelegate get() {
		return new VestelDisplayPowerDelegate(middlewareProvider.get());
	}
}
