/*
 * Wraps another FirmwareType, replaces each run of characters other than letters, digits, dots and
 * hyphens with one underscore, then lowercases the result.
 */
package sos.device.info.firmware

import java.util.Locale
import sos.device.info.ProductSnapshot

internal class SafeFirmwareType(
	private val delegate: FirmwareType
) : FirmwareType {
	override suspend fun from(snapshot: ProductSnapshot): String {
		return delegate.from(snapshot)
			.replace(FirmwareTypes.invalidChars, "_")
			.lowercase(Locale.US)
	}
}
