package sos.id.serial.sharp

import sos.id.serial.cache.CachingSerialNumbers

/**
 * Keeps the cache factory alongside the SICP source factory.
 */
class SharpSerialNumbersFactory(
	private val caches: CachingSerialNumbers.Factory,
	private val sicp: SharpSicpSerialNumbers_Factory,
)
