package sos.id.serial.philips

import sos.id.serial.android.AndroidSerialNumbers_Factory
import sos.id.serial.cache.CachingSerialNumbers

/**
 * Keeps the cache factory alongside the TPV and Android source factories.
 */
class PhilipsSerialNumbersFactory(
	private val caches: CachingSerialNumbers.Factory,
	private val tpv: TpvSerialNumbers_Factory,
	private val android: AndroidSerialNumbers_Factory,
)
