/*
 * Supplies a fixed group id of 0x00 for injection, passed through Validation.checkInRange with the
 * bound 0xFE before it is returned.
 */
package io.torronix.vendor.philips.sicp.util;

import app.injection.DependencyProvider;

import javax.inject.Provider;

final class SafeGroupIdProvider implements Provider<Integer> {

	public SafeGroupIdProvider(DependencyProvider dependencyProvider) {}

	@Override
	public Integer get() {
		int groupId = 0x00;
		Validation.checkInRange(groupId, 0xFE, "groupId");
		return groupId;
	}
}
