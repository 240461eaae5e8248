/*
 * Groups the caching, TPV and Android serial-number factories into one dependency holder.
 */
package sos.id.serial.philips

import sos.id.serial.android.AndroidSerialNumbers_Factory
import sos.id.serial.cache.CachingSerialNumbers

class PhilipsSerialNumbersFactory(
	val cache: CachingSerialNumbers.Factory,
	val tpv: TpvSerialNumbers_Factory,
	val android: AndroidSerialNumbers_Factory,
)
