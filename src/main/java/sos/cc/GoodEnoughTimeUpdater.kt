package sos.cc

import sos.extra.clock.Clock

class GoodEnoughTimeUpdater(private val service: SosService) {
	/**
	 * The clock is passed in, so each call raises the good-enough time to what it reads at that
	 * moment.
	 */
	suspend fun update(clock: Clock) {
		service.goodEnoughTime.setAtLeast(clock.elapsedMillis())
	}
}
