/*
 * Stateless singleton filter for SDK level 24 and above that accepts every ResolveInfo without
 * inspecting it.
 */
package io.torronix.vendor.tpv.scalar;

import android.content.pm.ResolveInfo;

final class PackageManagerApi24 implements PackageManagerApi {

	public static final PackageManagerApi24 instance = new PackageManagerApi24();

	private PackageManagerApi24() {}

	@Override
	public boolean accepts(ResolveInfo resolveInfo) {
		return true;
	}
}
