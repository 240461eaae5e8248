/*
 * Supplies a fixed monitor id of 0x01 for injection, passed through Validation.checkInRange with
 * the bound 0xFF before it is returned.
 */
package io.torronix.vendor.philips.sicp.util;

import app.injection.DependencyProvider;

import javax.inject.Provider;

final class SafeMonitorIdProvider implements Provider<Integer> {

	public SafeMonitorIdProvider(DependencyProvider dependencyProvider) {}

	@Override
	public Integer get() {
		int monitorId = 0x01;
		Validation.checkInRange(monitorId, 0xFF, "monitorId");
		return monitorId;
	}
}
