package sos.control.brightness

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
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A simple [BrightnessManager] that calls [getBrightness] periodically, and
 * emits the result.
 *
 * If reading the brightness fails, [getBrightness] is retried with
 * an exponential backoff (1 sec delay initially).
 *
 * If [setBrightness] is called, the periodic calls of [getBrightness]
 * are restarted.
 */
abstract class AbstractBrightnessManager : BrightnessManager {

    private val refreshCount = MutableStateFlow(0)

    override suspend fun setBrightness(brightness: Brightness) {
        // StateFlow drops equal values, so incrementing ensures a new emission and a polling
        // restart; the brightness argument is ignored.
        refreshCount.update { it + 1 }
    }

    final override fun brightnessFlow(): Flow<Brightness> = refreshCount
        .flatMapLatest {
            periodicInterval(interval) // If 'setBrightness' is called, the period is reset
                .map { getBrightness() }
                .retryWhen { cause, attempt ->
                    attempt < 3 // 3 retries
                        && run {
                    // The exponential backoff is handled here
                    Timber.w(cause.toString())
                    // Attempts 0, 1 and 2 wait 1, 2 and 4 seconds; a fourth failure ends the flow
                    // with the error.
                    delay(2.0.pow(attempt.toInt()).toInt() * 1000L);
                    true
                }
                }
                .distinctUntilChanged()
        }

    private companion object {
        val interval = 1.toDuration(DurationUnit.MINUTES)
    }

}
