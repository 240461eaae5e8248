/*
 * Launches a coroutine that, when the sensor can sense, turns each interval emitted by the hint
 * flow into a temperature observation at that period. Every reading is wrapped into a
 * RecordTemperature action through the factory, and the actions are performed in the order the
 * readings arrive. Exceptions handed to the shared handler are logged at error level.
 */
package sos.cc.notifier.temperature

import android.util.Log
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sos.cc.action.device.temperature.RecordTemperature
import sos.cc.notifier.Notifier
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import timber.log.Timber

class TemperatureNotifier(
    private val infoProvider: TemperatureSensor,
    private val actionFactory: RecordTemperature.Factory
) : Notifier {

  companion object {
    private val logger = Timber.tagged("TemperatureNotifier")

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
      // Priority 6 is error.
      if (logger.isLoggable(Log.ERROR, null)) {
        logger.rawLog(Log.ERROR, null, exception, "Fatal error in notifier.")
      }
    }
  }

  override fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job =
      scope.launch(exceptionHandler) {
        // Check if the sensor is available.
        if (!infoProvider.canSense()) {
          // Priority 5 is warning.
          if (logger.isLoggable(Log.WARN, null)) {
            logger.rawLog(Log.WARN, null, null, "Temperature sensor is not available.")
          }
          // Returning ends the job at once without collecting the hint, so no action is ever
          // created.
          return@launch
        }

        // Start listening to duration changes.
        intervalHint
            .collectLatest { interval ->
              interval as Duration
              // Start observing the temperature.
              infoProvider
                  .observeTemperature(interval.inWholeMilliseconds.toInt())
                  .map { temperature ->
                    // Priority 2 is verbose.
                    if (logger.isLoggable(Log.VERBOSE, null)) {
                      logger.rawLog(Log.VERBOSE, null, null, "Will report temperature: $temperature")
                    }
                    val reportedTemperature =
                        Temperature.fromKelvins(temperature.value, TemperatureUnit.DEGREES_CELSIUS)
                    // The factory builds one action per reading, and collect performs each action
                    // before it handles the next.
                    actionFactory(reportedTemperature)
                  }
                  .collect { action -> action.perform() }
            }
      }
}
