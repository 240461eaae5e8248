package sos.cc

import kotlin.time.Clock

class GoodEnoughTimeUpdater(private val service: SosService) {
	/**
	 * The clock is passed in, so each call checks the instant it reads at that moment.
	 */
	suspend fun update(clock: Clock) {
		service.goodEnoughTime.isGoodEnough(clock.now())
	}
}
