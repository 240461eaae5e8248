/*
 * Joins product and metadata with a space after stripping leading digits from metadata, so "55PUS"
 * becomes "PUS".
 */
package sos.device.info.firmware

import sos.device.info.ProductSnapshot

internal object PhilipsTvFirmwareType : FirmwareType {
	override suspend fun from(snapshot: ProductSnapshot): String {
		return snapshot.product.getOrThrow() + " " + snapshot.metadata.getOrThrow().dropWhile { it.isDigit() }
	}
}
