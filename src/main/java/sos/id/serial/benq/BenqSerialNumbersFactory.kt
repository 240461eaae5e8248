package sos.id.serial.benq

import sos.id.serial.cache.CachingSerialNumbers

/**
 * Holds the cache factory plus the factories for the SICP and XBH serial sources.
 */
class BenqSerialNumbersFactory(
    private val caches: CachingSerialNumbers.Factory,
    private val sicpFactory: BenqSicpSerialNumbers_Factory,
    private val xbhFactory: XbhSerialNumbers_Factory,
)
