/*
 * Groups the caching factory with the SICP serial-number factory.
 */
package sos.id.serial.sharp

import sos.id.serial.cache.CachingSerialNumbers

class SharpSerialNumbersFactory(
	val cache: CachingSerialNumbers.Factory,
	val sicp: SharpSicpSerialNumbers_Factory,
)
