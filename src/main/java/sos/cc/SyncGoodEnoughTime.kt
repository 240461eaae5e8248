/*
 * Passes the clock's elapsed realtime, read at call time, to the service's good-enough-time wait.
 */
package sos.cc

import sos.extra.clock.Clock

internal suspend fun syncGoodEnoughTime(clock: Clock, service: SosService) {
	service.goodEnoughTime.waitUntilGoodEnough(clock.elapsedRealtime())
}
