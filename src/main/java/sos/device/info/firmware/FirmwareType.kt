package sos.device.info.firmware

import sos.device.info.ProductSnapshot

interface FirmwareType {
	suspend fun from(snapshot: ProductSnapshot): String

	/**
	 * Returns model as [ProductSnapshot.product], metadata as [ProductSnapshot.metadata].
	 * Use [safe] for a safe version of output.
	 */
	object BrandModel : FirmwareType {
		override suspend fun from(snapshot: ProductSnapshot): String {
			// Throws the stored failure if product or metadata could not be read.
			return "${snapshot.product.getOrThrow()} ${snapshot.metadata.getOrThrow()}"
		}
	}

	companion object {
		val brandModel: BrandModel = BrandModel
	}
}
