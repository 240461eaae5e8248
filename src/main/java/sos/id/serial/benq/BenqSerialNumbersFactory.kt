/*
 * Groups the caching factory with the SICP and XBH serial-number factories as properties.
 */
package sos.id.serial.benq

import sos.id.serial.cache.CachingSerialNumbers

class BenqSerialNumbersFactory(
    val cache: CachingSerialNumbers.Factory,
    val sicpFactory: BenqSicpSerialNumbers_Factory,
    val xbhFactory: XbhSerialNumbers_Factory,
)
