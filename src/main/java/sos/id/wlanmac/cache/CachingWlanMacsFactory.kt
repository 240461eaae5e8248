package sos.id.wlanmac.cache

import sos.id.wlanmac.WlanMacs

/**
 * Static helper for wrapping a [WlanMacs] in a [CachingWlanMacs].
 */
object CachingWlanMacsFactory {

	/**
	 * Wraps [macs] in a [CachingWlanMacs] created by [factory].
	 */
	@JvmStatic
	fun create(
		macs: WlanMacs,
		factory: CachingWlanMacs.Factory
	): CachingWlanMacs =
		factory.create { macs }
}
