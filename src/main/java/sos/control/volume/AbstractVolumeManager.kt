/*
 * Polls the subclass's current volume once per minute and emits only changes. A setVolume call
 * increments a revision counter, which restarts polling.
 */
package sos.control.volume

import kotlin.math.pow
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import sos.extra.kotlinx.coroutines.periodicInterval
import timber.log.Timber

abstract class AbstractVolumeManager : VolumeManager {
	private val revision = MutableStateFlow(0)

	@OptIn(ExperimentalCoroutinesApi::class)
	final override fun getVolumes(): Flow<Volume> =
		revision.flatMapLatest {
			periodicInterval(pollInterval)
				.map {
					getVolume()
				}.retryWhen { cause, attempt ->
					if (attempt < 3) {
						Timber.w("$cause")
						// Back off 1 s, 2 s, 4 s between attempts.
						delay(timeMillis = 2.0.pow(attempt.toInt()).toInt() * 1000L)
						true
					} else {
						false
					}
				}.distinctUntilChanged()
		}

	override suspend fun setVolume(volume: Volume) {
		// Only the revision is bumped here, which triggers a fresh polling cycle.
		revision.update { it + 1 }
	}

	private companion object {
		val pollInterval = 1.minutes
	}
}
